/*
 * Adapts the JD feed SDK to the mediation framework as a native express ad, where the SDK renders
 * the finished view itself. The network class checks that the SDK is present and initializes it.
 * On each loadAd it builds a fresh loader and keeps it for destroy. The loader checks init state,
 * the placement and a current Activity, then requests a JadFeed sized to the screen width; only a
 * render success counts as a loaded ad. The resulting JDStaticNativeExpressAd wraps the rendered
 * view, receives exposure, click and dismiss events through the loader's delegate field, and puts
 * the view into the host container when shown.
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
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ads.tracking.type.AdCategory;
import ads.mediation.core.params.AdStyle;
import app.ads.splash.NameValue;
import app.ads.splash.DisplayUtils;
import ads.mediation.core.base.common.AdErrorCode;
import app.ad.crawl.base.AdCrawler;
import ad.view.guard.AdViewHolder;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdManager;
import ad.view.guard.BaseNativeAdLoader;
import ad.view.guard.AdLoadConfig;
import app.link.route.deeplink.StringDecoder;
import app.util.ValidationUtils;

/**
 * JD native express ad.
 */
@SuppressLint("LongLogTag")
public class JDNativeExpressAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {
    public static final String TAG = StringDecoder.decode("");

    /**
     * Gates every log call in this file; because it is static, turning it on affects all instances
     * at once.
     */
    public static boolean DEBUG = false;

    /**
     * Replaced on every loadAd call, so destroy acts only on the most recent loader.
     */
    public JDNativeExpressAdLoader jdNativeExpressAdLoader;

    @Override
    public void destroy() {
        jdNativeExpressAdLoader.destroy();
    }

    @Override
    public String getSourceParseTag() {
        if (DEBUG) Log.d(TAG,
          StringDecoder.decode(""));
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        if (DEBUG) Log.d(TAG,
          StringDecoder.decode(""));
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) Log.d(TAG,
          StringDecoder.decode(""));
        JDInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        if (DEBUG) Log.d(TAG,
          StringDecoder.decode(""));
        try {
            // The SDK counts as available only if this class lookup succeeds; catching Throwable
            // also covers linkage errors from a partly present SDK, which give false instead of a
            // crash.
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            if (DEBUG) Log.d(TAG,
              StringDecoder.decode("") + String.valueOf(clazz));
            return clazz != null;
        } catch (Throwable e) {
            if (DEBUG) Log.e(TAG,
              StringDecoder.decode(""), e);
            return false;
        }
    }

    @Override
    public void loadAd(Context context, AdLoadConfig customNetWorkConfig, AdManager mediationManager) {
        // The parse tag is passed along so that the loader's failure messages are prefixed with it
        // through ValidationUtils.formatMessage.
        jdNativeExpressAdLoader = new JDNativeExpressAdLoader(context, customNetWorkConfig, mediationManager, getSourceParseTag());
        jdNativeExpressAdLoader.load();
    }

    public static class JDNativeExpressAdLoader extends BaseNativeAdLoader<View> {

        /**
         * Created anew on each loadNativeAd call and cleared in onHulkAdDestroy; the ad object
         * built on success gets the same instance.
         */
        public JadFeed mJadFeed;
        /**
         * Stays null until onHulkAdSucceed runs, so SDK exposure, click and dismiss events that
         * arrive before then are logged but dropped.
         */
        public JadListener jadListenerDelegate;
        @Nullable
        public final String sourceTypeTag;

        public JDNativeExpressAdLoader(Context context, AdLoadConfig customNetWorkConfig, AdManager mediationManager, final @Nullable String sourceTypeTag) {
            super(context, customNetWorkConfig, mediationManager);
            this.sourceTypeTag = sourceTypeTag;
        }

        private void loadNativeAd(final String placementId) {
            if (DEBUG)
                Log.d(TAG, StringDecoder.decode("") + String.valueOf(placementId));
            // An Activity must currently be held by the splash Builder singleton, but the request
            // itself uses mContext, so this check only decides whether loading goes ahead.
            WeakReference<Activity> reference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (reference == null || reference.get() == null) {
                AdErrorCode error = AdErrorCode.NO_ACTIVITY;
                final NameValue splashAdError = new NameValue(error.errorCode, error.errorMessage);
                fail(splashAdError, splashAdError.value);
                return;
            }

            // The height keeps a 360:237 ratio to the screen width; for a screen 1080 pixels wide
            // it is 237 × 1080 / 360 = 711 pixels.
            JadPlacementParams param = new JadPlacementParams.Builder()                      //广告请求参数
                    .setPlacementId(placementId)                            //广告位
                    .setSize(DisplayUtils.getScreenWidthPixels(mContext), 237.0f * ((float)DisplayUtils.getScreenWidthPixels(mContext) / 360.0f))       //广告宽高
                    .setCloseHide(false)
                    .build();

            mJadFeed = new JadFeed(mContext, param, new JadListener() {
                // A load success only reads the price for debugging; the ad is reported as loaded
                // later, in onAdRenderSuccess.
                @Override
                public void onAdLoadSuccess() {
                    if (DEBUG)
                        Log.e(TAG, StringDecoder.decode(""));
                    if (null != mJadFeed && null != mJadFeed.getJadExtra()) {
                        int price = mJadFeed.getJadExtra().getPrice();
                        if (DEBUG)
                            Log.e(TAG, StringDecoder.decode("") + String.valueOf(price));
                    }
                }

                @Override
                public void onAdLoadFailed(int i, String s) {
                    if (DEBUG)
                        Log.e(TAG, StringDecoder.decode("") + i + StringDecoder.decode("") + s + StringDecoder.decode(""));
                    // Load and render failures map to different error codes but build the same
                    // kind of detail message from the SDK code and text.
                    final NameValue splashAdError = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                    fail(splashAdError, ValidationUtils.formatMessage(sourceTypeTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s + StringDecoder.decode("")));
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    if (DEBUG)
                        Log.e(TAG, StringDecoder.decode(""));
                    // This is the only place the loader reports success, handing the SDK-rendered
                    // view to the base loader.
                    succeed(view);
                }

                @Override
                public void onAdRenderFailed(int i, String s) {
                    if (DEBUG)
                        Log.e(TAG, StringDecoder.decode(""));
                    final NameValue splashAdError = new NameValue(AdErrorCode.RENDER_FAILED.errorCode, AdErrorCode.RENDER_FAILED.errorMessage);
                    fail(splashAdError, ValidationUtils.formatMessage(sourceTypeTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s + StringDecoder.decode("")));
                }

                @Override
                public void onAdExposure() {
                    if (DEBUG)
                        Log.e(TAG, StringDecoder.decode(""));
                    // Forwards to the ad object once it exists, which turns these events into the
                    // framework's impression, click and dismiss notifications.
                    if (null != jadListenerDelegate) {
                        jadListenerDelegate.onAdExposure();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (DEBUG)
                        Log.e(TAG, StringDecoder.decode(""));
                    if (null != jadListenerDelegate) {
                        jadListenerDelegate.onAdClicked();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (DEBUG)
                        Log.e(TAG, StringDecoder.decode(""));
                    if (null != jadListenerDelegate) {
                        jadListenerDelegate.onAdDismissed();
                    }
                }
            });
            // Starts the request; every result comes back only through the listener above.
            mJadFeed.loadAd();

        }

        @Override
        public void onHulkAdDestroy() {
            // The null check and reset let destroy run more than once without destroying the same
            // feed twice.
            if (mJadFeed != null) {
                mJadFeed.destroy();
                mJadFeed = null;
            }
        }

        @Override
        public void onHulkAdLoad() {
            // If the SDK is not yet initialized, initialization is started but this request still
            // fails at once with NOT_INITIALIZED instead of waiting; a later request can then
            // succeed.
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                AdErrorCode error = AdErrorCode.NOT_INITIALIZED;
                final NameValue splashAdError = new NameValue(error.errorCode, error.errorMessage);
                fail(splashAdError, splashAdError.value);
                return;
            }

            // TextUtils.isEmpty treats both a null and an empty placement id as missing.
            if (TextUtils.isEmpty(placementId)) {
                AdErrorCode error = AdErrorCode.PLACEMENT_EMPTY;
                final NameValue splashAdError = new NameValue(error.errorCode, error.errorMessage);
                fail(splashAdError, splashAdError.value);
                return;
            }

            loadNativeAd(placementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            // Returns false for every error, whatever its code.
            return false;
        }

        @Override
        public AbstractNativeAd<View> onHulkAdSucceed(View view) {
            // Storing the new ad as the delegate routes the loader's later SDK callbacks to it;
            // the cast holds because JDStaticNativeExpressAd extends AbstractNativeAd<View>.
            jadListenerDelegate = new JDStaticNativeExpressAd(mContext, this, mJadFeed, view);
            return (AbstractNativeAd<View>) jadListenerDelegate;
        }
    }

    /**
     * Implements JadListener only to receive the forwarded exposure, click and dismiss events; its
     * load and render callbacks stay empty because the loader handles those.
     */
    public static class JDStaticNativeExpressAd extends AbstractNativeAd<View> implements JadListener {

        public JadFeed mJadFeed;
        public View mAdView;
        public Context mContext;

        public JDStaticNativeExpressAd(Context context, BaseNativeAdLoader baseNativeAdLoader, @NonNull JadFeed JadFeed, @Nullable View adView) {
            super(context, baseNativeAdLoader, adView);
            mJadFeed = JadFeed;
            mAdView = adView;
            mContext = context;

        }

        /**
         * Get expired time.
         *
         * @return Expired time.
         */
        @Override
        public long getExpiredTime() {
            // 30 × 60 × 1000 = 1,800,000 milliseconds, that is thirty minutes.
            return 30 * 60 * 1000;
        }

        /**
         * Get advertiser's crawler.
         *
         * @return Crawler instance of {@link AdCrawler}.
         */
        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The supplier reads mJadFeed when it is called, not when the crawler is made, so
            // after onDestroy it yields an absent Optional instead of an old feed.
            return new AdvertiserCrawlers.JDNativeExpressAdCrawler(() -> Optional.fromNullable(mJadFeed));
        }

        /**
         * Show dislike dialog.
         */
        @Override
        public void showDislikeDialog() {

        }

        /**
         * On prepare to show ad.
         *
         * @param owner The ad owner.
         * @param ac    The clickable components.
         */
        @Override
        public void onPrepare(AdViewHolder owner, @Nullable List<View> ac) {
            if (DEBUG)
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + Thread.currentThread().getName());

            // Notify call show ad.
            notifyCallShowAd();

            // The show notification above fires even when there is no holder or ad view, and in
            // that case nothing is attached.
            if (owner == null || mAdView == null) {
                return;
            }

            final ViewGroup container = owner.container;
            if (container == null) {
                return;
            }
            // The first child is hidden and a second child removed, then the container is made
            // visible before the ad view goes in.
            if (container.getChildAt(0) != null) {
                owner.container.getChildAt(0).setVisibility(View.GONE);
            }
            if (container.getChildAt(1) != null) {
                owner.container.removeViewAt(1);
            }
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }

            // An Android View can have only one parent, and addView throws IllegalStateException
            // if the view is still attached elsewhere, so it is detached first.
            if (mAdView != null) {
                // Remove the ad view from its current parent first.
                DisplayUtils.removeFromParent(mAdView);

                // Clear all and simply add it.
                container.removeAllViews();
                container.addView(mAdView);
            }
        }

        @Override
        public void setContentNative(@Nullable View ad) {
            if (ad == null) {
                return;
            }
            // Ad art info.
            AdCategory category = mBaseAdParameter.adCategory;
            // Falls back to the DEFAULT category when the request has none, so the value written
            // back below is never null.
            if (category == null) {
                category = AdCategory.DEFAULT;
            }
            final AbstractNativeAd.Builder builder = new AbstractNativeAd.Builder(this, mBaseAdParameter);
            mBaseAdParameter.isFullScreen = false; // setFullScreen(false): the request keeps it
            builder.withExpressAd(true).withNative(false); // setMuted(true): no sound switch here; a ready-rendered express view
            mBaseAdParameter.adCategory = category; // setCategory: the request keeps its category
            setPlacementId(StringDecoder.decode(""));
            // Title, text and call-to-action stay empty because the content is the express view
            // the SDK has already rendered.
            builder.withTitle("");
            builder.withText("");
            builder.withCallToAction("");
            builder.withCallToAction(""); // setButtonText: the call-to-action text

            builder.build();
        }

        /**
         * Dismiss, click and exposure are the only SDK events this object acts on, each turned
         * into the matching framework notification.
         */
        @Override
        public void onAdDismissed() {
            notifyAdDismissed();
        }

        @Override
        public void onAdLoadSuccess() {

        }

        @Override
        public void onAdLoadFailed(int code, String error) {

        }

        @Override
        public void onAdClicked() {
            notifyAdClicked();
        }

        @Override
        public void onAdExposure() {
            notifyAdImpressed();
        }

        @Override
        public void onAdRenderSuccess(View view) {

        }

        @Override
        public void onAdRenderFailed(int code, String error) {

        }

        @Override
        public void onDestroy() {
            if(DEBUG) Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            // Dropping the feed, view and context references lets them be collected once the
            // framework releases this ad; the crawler's supplier then finds no feed.
            mJadFeed = null;
            mAdView = null;
            mContext = null;
        }
    }
}
