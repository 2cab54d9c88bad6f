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

import app.ads.core.base.common.ActivityTracker;
import app.ads.core.base.common.AdError;
import app.ads.splash.AdLoadConfig;
import app.ads.splash.DisplayUtils;
import app.ad.crawl.base.AdCrawler;
import app.ads.core.base.nativead.ActivityOwner;
import app.ads.core.base.nativead.AdEventCallback;
import app.ads.core.base.nativead.AdManager;
import app.ads.core.base.nativead.AdRequestParameter;
import ad.view.guard.BaseNativeAdLoader;
import app.ads.core.model.AdCategory;
import app.ads.core.model.AdStyle;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class JDBannerExpressAd extends BaseCustomNetWork<AdRequestParameter, AdManager> {

    public JDBannerExpressAdLoader jdBannerExpressAdLoader;
    public static final String TAG = StringDecoder.decode("");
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
    public void loadAd(Context context, AdRequestParameter extras, AdManager serverParameters) {
        jdBannerExpressAdLoader = new JDBannerExpressAdLoader(context, extras, serverParameters, getSourceParseTag());
        jdBannerExpressAdLoader.load();
    }

    public static class JDBannerExpressAdLoader extends BaseNativeAdLoader<View> {

        public JadBanner mJadBanner;
        public JadListener jadListenerDelegate;
        @Nullable
        public final String sourceTypeTag;
        public JDBannerExpressAdLoader(Context context, AdRequestParameter extras, AdManager serverParameters, @Nullable String sourceTypeTag) {
            super(context, extras, serverParameters);
            this.sourceTypeTag = sourceTypeTag;
        }

        private void loadBannerAd(String jdBannerAdId) {
            if (DEBUG) Log.d(TAG, StringDecoder.decode("") + jdBannerAdId);
            WeakReference<Activity> topActivity = ActivityTracker.getInstance().getActivity();
            if (topActivity == null || topActivity.get() == null) {
                AdError gdtError = new AdError(AdLoadConfig.NO_ACTIVITY.code, AdLoadConfig.NO_ACTIVITY.message);
                fail(gdtError, gdtError.message);
                return;
            }
            // Banner spans the screen width with a 2:1 aspect ratio
            JadPlacementParams params = new JadPlacementParams.Builder()
                    .setPlacementId(jdBannerAdId)
                    .setSize(DisplayUtils.getScreenWidth(mContext), DisplayUtils.getScreenWidth(mContext) / 2f)
                    .setCloseHide(false)
                    .build();
            mJadBanner = new JadBanner(mContext, params, new JadListener() {
                @Override
                public void onAdLoadSuccess() {
                    if (DEBUG) Log.e(TAG, StringDecoder.decode(""));
                    if (mJadBanner != null && mJadBanner.getJadExtra() != null) {
                        if (DEBUG) Log.e(TAG, StringDecoder.decode("") + mJadBanner.getJadExtra().getPrice());
                    }
                }

                @Override
                public void onAdLoadFailed(int code, String message) {
                    if (DEBUG) Log.e(TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode(""));
                    AdError config = new AdError(AdLoadConfig.LOAD_FAILED.code, AdLoadConfig.LOAD_FAILED.message);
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
                    succeed(view);
                }

                @Override
                public void onAdRenderFailed(int code, String message) {
                    if (DEBUG) Log.e(TAG, StringDecoder.decode(""));
                    AdError config = new AdError(AdLoadConfig.RENDER_FAILED.code, AdLoadConfig.RENDER_FAILED.message);
                    fail(config, ValidationUtils.formatMessage(sourceTypeTag, StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode("")));
                }
            });
            mJadBanner.loadAd();
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                AdError config = new AdError(AdLoadConfig.NOT_INITIALIZED.code, AdLoadConfig.NOT_INITIALIZED.message);
                fail(config, config.message);
                return;
            }
            if (TextUtils.isEmpty(this.placementId)) {
                AdError adapterError = new AdError(AdLoadConfig.EMPTY_PLACEMENT.code, AdLoadConfig.EMPTY_PLACEMENT.message);
                fail(adapterError, adapterError.message);
                return;
            }
            loadBannerAd(this.placementId);
        }

        @Override
        public AdEventCallback<View> onHulkAdSucceed(View view) {
            JDStaticBannerExpressAd adapter = new JDStaticBannerExpressAd(mContext, this,
                   mJadBanner, view);
            this.jadListenerDelegate = adapter;
            return adapter;
        }

        @Override
        public void onHulkAdDestroy() {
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

    public static class JDStaticBannerExpressAd extends AdEventCallback<View> implements JadListener {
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
            return new AdvertiserCrawlers.JDBannerAdCrawler(() -> Optional.fromNullable(mJadBanner));
        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public void setContentNative(@Nullable View view) {
            if (null != view) {
                AdCategory category = this.mBaseAdParameter.category;
                if (category == null) {
                    category = AdCategory.DEFAULT;
                }
                Builder adapterVideoBuilder = new Builder(this, this.mBaseAdParameter);
                adapterVideoBuilder.withCloseable(false);
                adapterVideoBuilder.withAutoPlay(true);
                adapterVideoBuilder.withCategory(category);
                adapterVideoBuilder.withSlotId(StringDecoder.decode(""));
                adapterVideoBuilder.withIconImageUrl("");
                adapterVideoBuilder.withTitle("");
                adapterVideoBuilder.withDescription("");
                adapterVideoBuilder.withButtonText("");
                adapterVideoBuilder.build();
            }
        }

        @Override
        public long getExpiredTime() {
            return 1000 * 60 * 30;
        }

        @Override
        public void onAdDismissed() {
            this.notifyAdDismissed();
        }

        @Override
        public void onAdLoadSuccess() {

        }

        @Override
        public void onAdLoadFailed(int i, String s) {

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
        public void onAdRenderFailed(int i, String s) {

        }

        @Override
        public void onPrepare(ActivityOwner owner, @Nullable List<View> clickViews) {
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
                    if (owner.container.getVisibility() != View.VISIBLE) {
                        owner.container.setVisibility(View.VISIBLE);
                    }
                    if (null != currentParent) {
                        DisplayUtils.detachView(currentParent);
                        owner.container.removeAllViews();
                        owner.container.addView(currentParent);
                    }
                }
            }

        }

        @Override
        public void onDestroy() {
            if (DEBUG) Log.d(TAG, StringDecoder.decode(""));
            this.mJadBanner = null;
            this.mAdView = null;
            this.mContext = null;
            this.setNativeEventListener(null);
        }

    }

}
