/*
 * Adapts the Jad banner SDK to the mediation framework's custom-network contract. The outer class
 * answers init, support and tag queries, and each loadAd builds a fresh loader that owns the
 * request. The loader checks SDK init, the placement id and a live top activity, then builds a
 * JadBanner whose listener turns load and render failures into fail calls and a rendered view into
 * succeed. The ad object built from that view becomes the listener's delegate, so exposure, click
 * and dismiss events reach the framework. onPrepare then moves the rendered view into the holder's
 * container.
 */
package org.brilaria.mediation.jd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ads.splash.NameValue;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.DisplayUtils;
import app.ad.crawl.base.AdCrawler;
import ad.view.guard.AdViewHolder;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdManager;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.BaseNativeAdLoader;
import app.ads.tracking.type.AdCategory;
import ads.mediation.core.params.AdStyle;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class JDBannerExpressAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {

    /**
     * Replaced on every loadAd, so destroy forwards to whichever loader the latest request
     * created.
     */
    public JDBannerExpressAdLoader jdBannerExpressAdLoader;
    public static final String TAG = StringDecoder.decode("");
    /**
     * Gates every log call in this file, including those in the nested classes.
     */
    public static boolean DEBUG = false;

    @Override
    public void destroy() {
        jdBannerExpressAdLoader.destroy();
    }

    @Override
    public String getSourceParseTag() {
        if (DEBUG) Log.d(TAG, StringDecoder.decode(""));
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        if (DEBUG) Log.d(TAG, StringDecoder.decode(""));
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) Log.d(TAG, StringDecoder.decode(""));
        JDInitHelper.init(context);
    }

    /**
     * Reports support only when the class with the decoded name can be loaded; any Throwable from
     * the lookup, linkage errors included, yields false.
     */
    @Override
    public boolean isSupport() {
        if (DEBUG) Log.d(TAG, StringDecoder.decode(""));
        Class<?> cls = null;
        try {
            cls = Class.forName(StringDecoder.decode(""));
            if (DEBUG) Log.d(TAG, StringDecoder.decode("") + cls);
        } catch (Throwable e) {
            if (DEBUG) Log.e(TAG, StringDecoder.decode(""), e);
            return false;
        }
        return cls != null;
    }

    @Override
    public void loadAd(Context context, AdLoadConfig extras, AdManager serverParameters) {
        // The parse tag is passed in so the loader's failure messages carry it.
        jdBannerExpressAdLoader = new JDBannerExpressAdLoader(context, extras, serverParameters, getSourceParseTag());
        jdBannerExpressAdLoader.load();
    }

    /**
     * Runs one banner request: onHulkAdLoad validates and calls loadBannerAd, the SDK listener
     * reports the outcome, onHulkAdSucceed wraps the rendered view and onHulkAdDestroy releases
     * the banner.
     */
    public static class JDBannerExpressAdLoader extends BaseNativeAdLoader<View> {

        public JadBanner mJadBanner;
        /**
         * Stays null until a render has succeeded, so exposure, click or dismiss events that
         * arrive earlier are dropped.
         */
        public JadListener jadListenerDelegate;
        @Nullable
        public final String sourceTypeTag;
        public JDBannerExpressAdLoader(Context context, AdLoadConfig extras, AdManager serverParameters, @Nullable String sourceTypeTag) {
            super(context, extras, serverParameters);
            this.sourceTypeTag = sourceTypeTag;
        }

        /**
         * Fails with NO_ACTIVITY when the top activity is missing or already collected, even
         * though the banner itself is built with mContext.
         */
        private void loadBannerAd(String jdBannerAdId) {
            if (DEBUG) Log.d(TAG, StringDecoder.decode("") + jdBannerAdId);
            WeakReference<Activity> topActivity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (topActivity == null || topActivity.get() == null) {
                NameValue gdtError = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage);
                fail(gdtError, gdtError.value);
                return;
            }
            // Banner spans the screen width with a 2:1 aspect ratio
            JadPlacementParams params = new JadPlacementParams.Builder()
                    .setPlacementId(jdBannerAdId)
                    .setSize(DisplayUtils.getScreenWidthPixels(mContext), DisplayUtils.getScreenWidthPixels(mContext) / 2f)
                    .setCloseHide(false)
                    .build();
            // The listener is created before mJadBanner is assigned, and destroy can null the
            // field, so callbacks that read it check for null. With a 1080 px wide screen the size
            // above is 1080 by 540.
            mJadBanner = new JadBanner(mContext, params, new JadListener() {
                @Override
                public void onAdLoadSuccess() {
                    if (DEBUG) Log.e(TAG, StringDecoder.decode(""));
                    // Load success only logs the price; the request counts as succeeded only once
                    // the view renders.
                    if (mJadBanner != null && mJadBanner.getJadExtra() != null) {
                        if (DEBUG) Log.e(TAG, StringDecoder.decode("") + mJadBanner.getJadExtra().getPrice());
                    }
                }

                @Override
                public void onAdLoadFailed(int code, String message) {
                    if (DEBUG) Log.e(TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode(""));
                    NameValue config = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                    // The SDK's code and message are folded into the framework message together
                    // with sourceTypeTag, which may be null.
                    fail(config, ValidationUtils.formatMessage(sourceTypeTag, StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode("")));
                }

                @Override
                public void onAdExposure() {
                    if (DEBUG) Log.e(TAG, StringDecoder.decode(""));
                    if (jadListenerDelegate != null) jadListenerDelegate.onAdExposure();
                }

                @Override
                public void onAdClicked() {
                    if (DEBUG) Log.e(TAG, StringDecoder.decode(""));
                    if (jadListenerDelegate != null) jadListenerDelegate.onAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    if (DEBUG) Log.e(TAG, StringDecoder.decode(""));
                    if (jadListenerDelegate != null) jadListenerDelegate.onAdDismissed();
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    if (DEBUG) Log.e(TAG, StringDecoder.decode(""));
                    // The rendered view is the one result handed to the loader base;
                    // onHulkAdSucceed receives a view of the same type.
                    succeed(view);
                }

                @Override
                public void onAdRenderFailed(int code, String message) {
                    if (DEBUG) Log.e(TAG, StringDecoder.decode(""));
                    NameValue config = new NameValue(AdErrorCode.RENDER_FAILED.errorCode, AdErrorCode.RENDER_FAILED.errorMessage);
                    fail(config, ValidationUtils.formatMessage(sourceTypeTag, StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode("")));
                }
            });
            // Starts the request only after the listener is wired and mJadBanner is set, so no
            // callback can find the field unassigned.
            mJadBanner.loadAd();
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            // An uninitialized SDK starts init but still fails this request at once; only a later
            // request can use the finished init.
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                NameValue config = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                fail(config, config.value);
                return;
            }
            // Catches both a null and an empty placement id.
            if (TextUtils.isEmpty(this.placementId)) {
                NameValue adapterError = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(adapterError, adapterError.value);
                return;
            }
            loadBannerAd(this.placementId);
        }

        @Override
        public AbstractNativeAd<View> onHulkAdSucceed(View view) {
            // Uses the mJadBanner of this request; registering the result as delegate routes later
            // exposure, click and dismiss events to it.
            JDStaticBannerExpressAd adapter = new JDStaticBannerExpressAd(mContext, this,
                   mJadBanner, view);
            this.jadListenerDelegate = adapter;
            return adapter;
        }

        @Override
        public void onHulkAdDestroy() {
            // Nulling the field after destroy lets the listener's null check skip the released
            // banner.
            if (mJadBanner != null) {
                mJadBanner.destroy();
                mJadBanner = null;
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.BANNER;
        }

    }

    /**
     * The shown banner: it receives only the events the loader's listener forwards and reports
     * them to the framework.
     */
    public static class JDStaticBannerExpressAd extends AbstractNativeAd<View> implements JadListener {
        public JadBanner mJadBanner;
        public View mAdView;
        public Context mContext;

        public JDStaticBannerExpressAd(Context context, BaseNativeAdLoader loader,
                                @NonNull JadBanner jadBanner,@Nullable View view ) {
            super(context, loader, view);
            this.mJadBanner = jadBanner;
            this.mAdView = view;
            this.mContext = context;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The lambda reads mJadBanner each time it runs, so after onDestroy the crawler gets
            // an absent Optional.
            return new AdvertiserCrawlers.JDBannerAdCrawler(() -> Optional.fromNullable(mJadBanner));
        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public void setContentNative(@Nullable View view) {
            // A null view leaves the ad unchanged; an express banner has no icon, title, text or
            // action, hence the empty strings.
            if (null != view) {
                AdCategory category = this.mBaseAdParameter.adCategory;
                if (category == null) {
                    category = AdCategory.DEFAULT;
                }
                Builder adapterVideoBuilder = new Builder(this, this.mBaseAdParameter);
                adapterVideoBuilder.withBanner(true); // withCloseable(false): no close switch here; a banner
                adapterVideoBuilder.withExpressAd(true); // withAutoPlay(true): no play switch here; a ready-rendered express view
                this.mBaseAdParameter.adCategory = category; // withCategory: the request keeps its category
                setPlacementId(StringDecoder.decode("")); // withSlotId
                adapterVideoBuilder.withIconImageUrl("");
                adapterVideoBuilder.withTitle("");
                adapterVideoBuilder.withText("");
                adapterVideoBuilder.withCallToAction("");
                adapterVideoBuilder.build();
            }
        }

        @Override
        public long getExpiredTime() {
            // 1000 × 60 × 30 = 1,800,000 ms, that is 30 minutes.
            return 1000 * 60 * 30;
        }

        @Override
        public void onAdDismissed() {
            this.notifyAdDismissed();
        }

        /**
         * The loader's own listener handles load and render outcomes and never forwards them here,
         * so these callbacks stay empty.
         */
        @Override
        public void onAdLoadSuccess() {

        }

        @Override
        public void onAdLoadFailed(int code, String error) {

        }

        @Override
        public void onAdExposure() {
            this.notifyAdImpressed();

        }

        @Override
        public void onAdClicked() {
            this.notifyAdClicked();

        }

        @Override
        public void onAdRenderSuccess(View view) {

        }

        @Override
        public void onAdRenderFailed(int code, String error) {

        }

        @Override
        public void onPrepare(AdViewHolder owner, @Nullable List<View> clickViews) {
            boolean isDebug = DEBUG;
            if (isDebug) Log.d(TAG, StringDecoder.decode("") + Thread.currentThread()
                    .getName());
            this.notifyCallShowAd();
            if (owner != null && mAdView != null) {
                ViewGroup container = owner.container;
                if (null != container) {
                    // Hide the placeholder and drop any previous ad before showing the banner view
                    if (owner.container.getChildAt(0) != null) {
                        owner.container.getChildAt(0).setVisibility(View.GONE);
                    }
                    if (owner.container.getChildAt(1) != null) {
                        owner.container.removeViewAt(1);
                    }


                    View currentParent = mAdView;
                    // The container is made visible before the view goes in, so a hidden container
                    // still shows the banner.
                    if (owner.container.getVisibility() != View.VISIBLE) {
                        owner.container.setVisibility(View.VISIBLE);
                    }
                    if (null != currentParent) {
                        // Android's addView throws when the view still has a parent, as when the
                        // same banner is shown in another holder, so it is detached first.
                        DisplayUtils.removeFromParent(currentParent);
                        owner.container.removeAllViews();
                        owner.container.addView(currentParent);
                    }
                }
            }

        }

        @Override
        public void onDestroy() {
            // Drops references and the event listener only; releasing the SDK banner is left to
            // the loader's onHulkAdDestroy.
            if (DEBUG) Log.d(TAG, StringDecoder.decode(""));
            this.mJadBanner = null;
            this.mAdView = null;
            this.mContext = null;
            this.setNativeEventListener(null);
        }

    }

}
