/*
 * Adapts the Klevin splash SDK to the mediation framework in the same shape as the reward adapter:
 * isSupport probes for KlevinManager, init starts the shared KlevinSdk, and loadAd creates a
 * KlevinStaticSplashAd and calls load on it. The nested source parses the placement into a
 * position id, requests a SplashAd with the configured wait time, and turns the error, loaded and
 * time-out callbacks into fail or succeed. A loaded source may be cached for thirty minutes, and
 * show attaches the display listener, starts the ad and consumes the loaded state. isAdSkip stops
 * a skip that is followed by a close from reporting dismissal twice.
 */
package com.lorvaria.mediation.klevin.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lorvaria.mediation.klevin.init.KlevinSdk;
import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.ad.SplashAdRequest;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdStyle;
import ads.splash.base.BaseSplashAd;
import app.ads.splash.NameValue;
import app.util.ValidationUtils;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class KlevinSplashAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = "Hulk.KlevinSplashAd";

    /**
     * Only the source from the latest loadAd call is kept, and it is the one destroy reaches.
     */
    public KlevinStaticSplashAd mKlevinStaticSplashAd;

    @Override
    public boolean isSupport() {
        try {
            Object obj = Class.forName("com.tencent.klevin.KlevinManager");
            if (obj != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdLoadConfig adParameter, AdStateListener callback) {
        mKlevinStaticSplashAd = new KlevinStaticSplashAd(context, adParameter, callback);
        mKlevinStaticSplashAd.load();
    }

    @Override
    public String getSourceTag() {
        return "klv";
    }

    @Override
    public String getSourceParseTag() {
        return "klvs";
    }

    public static class KlevinStaticSplashAd extends BaseSplashAd<SplashAd> {
        public SplashAd mSplashAd;
        /**
         * Set by onAdSkip and never reset in this class, so after one skip, onAdClosed on this
         * source no longer reports dismissal.
         */
        public boolean isAdSkip = false;
        /**
         * True only from a successful load callback until show consumes it; cleared before each
         * new request.
         */
        public boolean isAdLoad = false;

        public KlevinStaticSplashAd(Context context, AdLoadConfig adParameter,
                                    AdStateListener callback) {
            super(context, adParameter, callback);
            this.mContext = context;
        }

        /**
         * 设置类型必须是 @AdStyle 中出现的类型
         *
         * @return @AdStyle.SPLASH
         */
        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.SPLASH;
        }

        /**
         * 直接返回当前实例
         *
         * @return 广告父类
         */
        @Override
        public BaseAdSource<SplashAd> onHulkAdSucceed(SplashAd mSplashAd) {
            return this;
        }

        /**
         * Left empty because the load callback stores the loaded SplashAd in mSplashAd itself.
         */
        @Override
        public void setContentAd(SplashAd adObject) {
        }

        /**
         * 判断是否加载成功
         *
         * @return true or false
         */
        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        /**
         * 请求广告 如果请求成功，调用 succeed
         * 如果请求失败，调用 fail
         */
        @Override
        public void onHulkAdLoad() {
            // Without SDK initialization, an init attempt is started and this request fails
            // immediately with NOT_INITIALIZED; a later load may then proceed.
            if (!KlevinSdk.isKlevinInit()) {
                KlevinSdk.init(mContext);
                AdErrorCode errorCode = AdErrorCode.NOT_INITIALIZED;
                NameValue adError = new NameValue(errorCode.errorCode, errorCode.errorMessage);
                fail(adError, adError.value);
                return;
            }
            long posId;
            try {
                // For example "5678" yields 5678, while null, "" or a non-numeric id throw
                // NumberFormatException and fail with PLACEMENT_EMPTY.
                posId = Long.parseLong(mPlacementId);
            } catch (NumberFormatException e) {
                AdErrorCode placementError = AdErrorCode.PLACEMENT_EMPTY;
                NameValue adError = new NameValue(placementError.errorCode, placementError.errorMessage);
                fail(adError, adError.value);
                return;
            }
            // Cleared so a stale true from an earlier load cannot let show run while this request
            // is pending.
            isAdLoad = false;
            try {
                SplashAdRequest.Builder requestBuilder = new SplashAdRequest.Builder();
                requestBuilder.setWaitTime(mBaseAdParameter.timeoutMs) // mTimeout: the request's time-out.setAdCount(mBaseAdParameter.adCount)
                        .setPosId(posId);
                // The SDK error becomes a failure carrying its own code and message, a loaded ad
                // is stored and reported through succeed, and onTimeOut fails with TIMEOUT.
                SplashAd.load(requestBuilder.build(), new SplashAd.SplashAdLoadListener() {
                    @Override
                    public void onAdLoadError(int errorCode, String message) {
                        NameValue error = new NameValue(String.valueOf(errorCode), message);
                        fail(error, ValidationUtils.format(sourceTypeTag,
                                "(" + errorCode + "," + message + ")"));
                    }

                    @Override
                    public void onAdLoaded(SplashAd splashAd) {
                        mSplashAd = splashAd;
                        isAdLoad = true;
                        succeed(mSplashAd);
                    }

                    @Override
                    public void onTimeOut() {
                        AdErrorCode errorCode = AdErrorCode.TIMEOUT;
                        // Uses the same klv:<code>:<message> form as the exception path below,
                        // built from the TIMEOUT entry.
                        fail(new NameValue(String.valueOf(errorCode.errorCode), errorCode.errorMessage),
                                "klv:" + errorCode.errorCode + ":" + errorCode.errorMessage);
                    }
                });
            } catch (Exception e) {
                // Any exception while building or sending the request is reported as LOAD_FAILED.
                e.printStackTrace();
                AdErrorCode errorCode = AdErrorCode.LOAD_FAILED;
                fail(new NameValue(String.valueOf(errorCode.errorCode), errorCode.errorMessage),
                        "klv:" + errorCode.errorCode + ":" + errorCode.errorMessage);
            }
        }

        /**
         * 广告请求失败会调用此方法
         *
         * @param adError 广告错误
         * @return true使用默认处理，
         * false 使用自行处理
         */
        @Override
        public boolean onHulkAdError(NameValue adError) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
        }

        /**
         * Returns true, allowing the framework to cache this source; how long it lasts comes from
         * getExpiredTime.
         */
        public boolean isAllowAddCache() {
            return true;
        }

        /**
         * 广告缓存过期时间 30min
         *
         * @return 大于0 有效
         */
        @Override
        public long getExpiredTime() {
            // 1800000 ms is 30 × 60 × 1000, that is, thirty minutes.
            return 1800000;
        }

        /**
         * 广告主动调用show时候调用
         */
        @Override
        public void show(ViewGroup container) {
            // Nothing happens unless a load succeeded, and a null container returns before
            // isAdLoad is cleared, so the same ad can still be shown on a later call.
            if (isAdLoad) {
                if (container == null) {
                    return;
                }
                // A missing or no longer valid ad is not shown, but it still consumes isAdLoad
                // below.
                if (mSplashAd != null && mSplashAd.isValid()) {
                    notifyCallShowAd();
                    // The listener is attached only when showing; click and show events go to
                    // their notifications, and close, error and skip each lead to
                    // notifyAdDismissed.
                    mSplashAd.setListener(new SplashAd.SplashAdListener() {
                        @Override
                        public void onAdClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdShow() {
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onAdClosed() {
                            // After a skip has already reported dismissal, the close that follows
                            // is ignored so the framework hears of it once.
                            if (isAdSkip) return;
                            notifyAdDismissed(); // notifyAdTimeOver: a splash whose time is over is dismissed
                        }

                        @Override
                        public void onAdError(int code, String message) {
                            // An error during display ends the splash in the same way as a close.
                            notifyAdDismissed(); // notifyAdSkip
                        }

                        @Override
                        public void onAdSkip() {
                            isAdSkip = true;
                            notifyAdDismissed(); // notifyAdSkip: a skipped splash is dismissed
                        }
                    });
                    mSplashAd.show();
                }
                // Cleared after a show attempt with a container, so the next show needs a fresh
                // load.
                isAdLoad = false;
            }
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Shares KlevinSdk's single initialization with the reward adapter; later calls return
        // early.
        KlevinSdk.init(context);
    }

    @Override
    public void destroy() {
        if (mKlevinStaticSplashAd != null) {
            mKlevinStaticSplashAd.destroy();
        }
    }
}
