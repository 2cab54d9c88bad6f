package com.lorvaria.mediation.klevin.adapter;

import android.content.Context;

import com.lorvaria.mediation.klevin.init.KlevinSdk;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;

import selvorix.AdError;
import selvorix.AdErrorCode;
import selvorix.AdStringUtils;
import selvorix.AdStyle;
import selvorix.RewardAdBase;
import selvorix.RewardAdCallback;
import selvorix.RewardAdParameter;
import selvorix.RewardInfo;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

/**
 * Reward-video adapter for the Klevin SDK; each loadAd call replaces the held ad, so destroy only
 * reaches the most recent one.
 */
public class KlevinRewardAd extends BaseCustomNetWork<RewardAdParameter, RewardAdCallback> {
    public static final boolean DEBUG = false;
    public static final String TAG = "Hulk.KlevinRewardAd";
    public KlevinStaticRewardAd klevinStaticRewardAd;

    @Override
    public boolean isSupport() {
        try {
            // Probes for the SDK entry class so the adapter reports itself unsupported, instead of
            // crashing, when the SDK is absent; Throwable is caught because a missing class can
            // surface as an Error.
            Object obj = Class.forName("com.tencent.klevin.KlevinManager");
            if (obj != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, RewardAdParameter adParameter, RewardAdCallback callback) {
        // A new wrapper is built for every load, so a previous wrapper is no longer reachable from
        // destroy.
        this.klevinStaticRewardAd = new KlevinStaticRewardAd(context, adParameter, callback);
        this.klevinStaticRewardAd.load();
    }

    @Override
    public String getSourceTag() {
        return "klv";
    }

    @Override
    public String getSourceParseTag() {
        return "klvr";
    }

    /**
     * Wraps one Klevin RewardAd; isAdLoad gates show and is cleared after any show attempt, so
     * each loaded ad is shown at most once.
     */
    public static class KlevinStaticRewardAd extends RewardAdBase<RewardAd> {
        public RewardAd mRewardAd;
        public boolean isAdLoad = false;

        public KlevinStaticRewardAd(Context context, RewardAdParameter adParameter,
                                    RewardAdCallback callback) {
            super(context, adParameter, callback);
        }

        /**
         * 设置类型必须是 @AdStyle 中出现的类型
         *
         * @return @AdStyle.REWARD_VIDEO
         */
        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD_VIDEO;
        }

        /**
         * 直接返回当前实例
         *
         * @return 广告父类
         */
        @Override
        public RewardAdBase<RewardAd> onHulkAdSucceed(RewardAd mRewardAd) {
            return this;
        }

        @Override
        public void setContentAd(RewardAd adObject) {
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
            // If the SDK is not ready, init is started here but this request still fails at once;
            // a later load can succeed once init has completed.
            if (!KlevinSdk.isKlevinInit()) {
                KlevinSdk.init(mContext);
                AdErrorCode errorCode = AdErrorCode.ERROR_NOT_INIT;
                AdError adError = new AdError(errorCode.code, errorCode.message);
                fail(adError, adError.desc);
                return;
            }
            long posId;
            try {
                // The Klevin position id must be numeric; a non-numeric or null placement fails
                // with the placement error instead of reaching the SDK.
                posId = Long.parseLong(mPlacementId);
            } catch (NumberFormatException e) {
                AdErrorCode placementError = AdErrorCode.ERROR_PLACEMENT_ID;
                AdError adError = new AdError(placementError.code, placementError.message);
                fail(adError, adError.desc);
                return;
            }
            // Cleared before requesting so a stale success from an earlier load cannot make
            // isAdLoaded true while this request is pending.
            isAdLoad = false;
            try {
                RewardAdRequest.Builder requestBuilder = new RewardAdRequest.Builder();
                // The reward trigger is fixed at 5 and not taken from the parameters.
                requestBuilder.autoMute(mBaseAdParameter.autoMute)
                        .setRewardTrigger(5).setPosId(posId)
                        .setAdCount(mBaseAdParameter.adCount);
                // Only reward times above 3 are passed on; 3 or less leaves the SDK's own value in
                // place.
                if (mBaseAdParameter.rewardTime > 3) {
                    requestBuilder.setRewardTime(mBaseAdParameter.rewardTime);
                }
                RewardAd.load(requestBuilder.build(), new RewardAd.RewardAdLoadListener() {
                    @Override
                    public void onAdLoadError(int errorCode, String message) {
                        AdError error = new AdError(String.valueOf(errorCode), message);
                        fail(error, AdStringUtils.buildErrorMessage(sourceTypeTag,
                                "(" + errorCode + "," + message + ")"));
                    }

                    @Override
                    public void onVideoPrepared(RewardAd rewardAd) {
                        // Both onVideoPrepared and onAdLoaded mark success, so succeed may be
                        // called twice for one request.
                        mRewardAd = rewardAd;
                        isAdLoad = true;
                        succeed(mRewardAd);
                    }

                    @Override
                    public void onAdLoaded(RewardAd rewardAd) {
                        mRewardAd = rewardAd;
                        isAdLoad = true;
                        succeed(mRewardAd);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                AdErrorCode errorCode = AdErrorCode.ERROR_LOAD_EXCEPTION;
                fail(new AdError(String.valueOf(errorCode.code), errorCode.message),
                        "klv:" + errorCode.code + ":" + errorCode.message);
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
        public boolean onHulkAdError(AdError adError) {
            return false;
        }

        /**
         * 广告主动调用show时候调用
         */
        @Override
        public void show() {
            // Showing requires a loaded, still valid ad; otherwise nothing is displayed and no
            // callback fires.
            if (isAdLoad && mRewardAd != null && mRewardAd.isValid()) {
                notifyCallShowAd();
                mRewardAd.setListener(new RewardAd.RewardAdListener() {

                    @Override
                    public void onAdClick() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onReward() {
                        notifyRewarded(new RewardInfo());
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onAdClosed() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onAdError(int i, String s) {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onAdSkip() {
                        notifyAdDismissed();
                    }
                });
                mRewardAd.show();
            }
            // Cleared whether or not the ad was shown, so an invalid ad is dropped instead of
            // retried.
            isAdLoad = false;
        }

        @Override
        public void onHulkAdDestroy() {
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Starting SDK init here lets the first load find it ready instead of failing with the
        // not-initialised error.
        KlevinSdk.init(context);
    }

    @Override
    public void destroy() {
        if (klevinStaticRewardAd != null) {
            klevinStaticRewardAd.destroy();
        }
    }
}
