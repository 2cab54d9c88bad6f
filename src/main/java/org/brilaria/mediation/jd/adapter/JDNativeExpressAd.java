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

import app.ads.core.model.AdCategory;
import app.ads.core.model.AdStyle;
import app.ads.core.network.common.ActivityTracker;
import app.ads.core.network.common.AdError;
import app.ads.splash.DisplayUtils;
import app.ads.core.network.common.ErrorCode;
import app.ad.crawl.base.AdCrawler;
import app.ads.core.network.custom.ActivityOwner;
import app.ads.core.network.custom.AdEventCallback;
import app.ads.core.network.custom.AdManager;
import ad.view.guard.BaseNativeAdLoader;
import app.ads.core.network.custom.NetworkConfig;
import app.link.route.deeplink.StringDecoder;
import app.util.ValidationUtils;

/**
 * JD native express ad.
 */
@SuppressLint("LongLogTag")
public class JDNativeExpressAd extends BaseCustomNetWork<NetworkConfig, AdManager> {
    public static final String TAG = StringDecoder.decode("");

    public static boolean DEBUG = false;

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
    public void loadAd(Context context, NetworkConfig customNetWorkConfig, AdManager mediationManager) {
        jdNativeExpressAdLoader = new JDNativeExpressAdLoader(context, customNetWorkConfig, mediationManager, getSourceParseTag());
        jdNativeExpressAdLoader.load();
    }

    public static class JDNativeExpressAdLoader extends BaseNativeAdLoader<View> {

        public JadFeed mJadFeed;
        public JadListener jadListenerDelegate;
        @Nullable
        public final String sourceTypeTag;

        public JDNativeExpressAdLoader(Context context, NetworkConfig customNetWorkConfig, AdManager mediationManager, final @Nullable String sourceTypeTag) {
            super(context, customNetWorkConfig, mediationManager);
            this.sourceTypeTag = sourceTypeTag;
        }

        private void loadNativeAd(final String placementId) {
            if (DEBUG)
                Log.d(TAG, StringDecoder.decode("") + String.valueOf(placementId));
            WeakReference<Activity> reference = ActivityTracker.get().getActivity();
            if (reference == null || reference.get() == null) {
                ErrorCode error = ErrorCode.NO_ACTIVITY;
                final AdError splashAdError = new AdError(error.code, error.message);
                fail(splashAdError, splashAdError.cause);
                return;
            }

            JadPlacementParams param = new JadPlacementParams.Builder()                      //广告请求参数
                    .setPlacementId(placementId)                            //广告位
                    .setSize(DisplayUtils.getScreenWidth(mContext), 237.0f * ((float)DisplayUtils.getScreenWidth(mContext) / 360.0f))       //广告宽高
                    .setCloseHide(false)
                    .build();

            mJadFeed = new JadFeed(mContext, param, new JadListener() {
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
                    final AdError splashAdError = new AdError(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message);
                    fail(splashAdError, ValidationUtils.formatMessage(sourceTypeTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s + StringDecoder.decode("")));
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    if (DEBUG)
                        Log.e(TAG, StringDecoder.decode(""));
                    succeed(view);
                }

                @Override
                public void onAdRenderFailed(int i, String s) {
                    if (DEBUG)
                        Log.e(TAG, StringDecoder.decode(""));
                    final AdError splashAdError = new AdError(ErrorCode.RENDER_FAILED.code, ErrorCode.RENDER_FAILED.message);
                    fail(splashAdError, ValidationUtils.formatMessage(sourceTypeTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s + StringDecoder.decode("")));
                }

                @Override
                public void onAdExposure() {
                    if (DEBUG)
                        Log.e(TAG, StringDecoder.decode(""));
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
            mJadFeed.loadAd();

        }

        @Override
        public void onHulkAdDestroy() {
            if (mJadFeed != null) {
                mJadFeed.destroy();
                mJadFeed = null;
            }
        }

        @Override
        public void onHulkAdLoad() {
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                ErrorCode error = ErrorCode.NOT_INITIALIZED;
                final AdError splashAdError = new AdError(error.code, error.message);
                fail(splashAdError, splashAdError.cause);
                return;
            }

            if (TextUtils.isEmpty(placementId)) {
                ErrorCode error = ErrorCode.NO_PLACEMENT;
                final AdError splashAdError = new AdError(error.code, error.message);
                fail(splashAdError, splashAdError.cause);
                return;
            }

            loadNativeAd(placementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public AdEventCallback<View> onHulkAdSucceed(View view) {
            jadListenerDelegate = new JDStaticNativeExpressAd(mContext, this, mJadFeed, view);
            return (AdEventCallback<View>) jadListenerDelegate;
        }
    }

    public static class JDStaticNativeExpressAd extends AdEventCallback<View> implements JadListener {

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
        public void onPrepare(ActivityOwner owner, @Nullable List<View> ac) {
            if (DEBUG)
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + Thread.currentThread().getName());

            // Notify call show ad.
            notifyCallShowAd();

            if (owner == null || mAdView == null) {
                return;
            }

            final ViewGroup container = owner.container;
            if (container == null) {
                return;
            }
            if (container.getChildAt(0) != null) {
                owner.container.getChildAt(0).setVisibility(View.GONE);
            }
            if (container.getChildAt(1) != null) {
                owner.container.removeViewAt(1);
            }
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }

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
            AdCategory category = mBaseAdParameter.category;
            if (category == null) {
                category = AdCategory.DEFAULT;
            }
            final AdEventCallback.Builder builder = new AdEventCallback.Builder(this, mBaseAdParameter);
            builder.setFullScreen(false);
            builder.setMuted(true);
            builder.setCategory(category);
            builder.setPlacementId(StringDecoder.decode(""));
            builder.setTitle("");
            builder.setDescription("");
            builder.setActionText("");
            builder.setButtonText("");

            builder.build();
        }

        @Override
        public void onAdDismissed() {
            notifyAdDismissed();
        }

        @Override
        public void onAdLoadSuccess() {

        }

        @Override
        public void onAdLoadFailed(int i, String s) {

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
        public void onAdRenderFailed(int i, String s) {

        }

        @Override
        public void onDestroy() {
            if(DEBUG) Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            mJadFeed = null;
            mAdView = null;
            mContext = null;
        }
    }
}
