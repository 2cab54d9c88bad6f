/*
 * Adapts the Klevin rewarded-video SDK to the mediation framework's custom-network contract. The
 * outer class probes for the SDK, starts its shared initialization through KlevinSdk, and for each
 * loadAd builds a fresh KlevinStaticRewardAd and calls load on it. The nested source turns the
 * placement id into a numeric position id, sends a RewardAd request, and reports the outcome
 * through the base class's succeed and fail. The flag isAdLoad is set by the load callbacks and
 * cleared by show, so one load result is displayed once.
 */
package com.lorvaria.mediation.klevin.adapter;

import android.content.Context;

import com.lorvaria.mediation.klevin.init.KlevinSdk;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.view.guard.AdLoadConfig;
import ads.fullscreen.AdTypeInfo;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdStyle;
import app.ads.splash.NameValue;
import app.util.ValidationUtils;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class KlevinRewardAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = "Hulk.KlevinRewardAd";
    /**
     * Holds only the source created by the latest loadAd call; an earlier source is replaced here
     * and no longer reached by destroy.
     */
    public KlevinStaticRewardAd klevinStaticRewardAd;

    @Override
    public boolean isSupport() {
        // Support depends only on whether the class loader can resolve KlevinManager; any
        // Throwable, such as ClassNotFoundException or a linkage error, yields false.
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
        // Each call replaces the field with a new source, so destroy only reaches the one created
        // last.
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

    public static class KlevinStaticRewardAd extends BaseAdSource<RewardAd> {
        public RewardAd mRewardAd;
        /**
         * True only between a successful load callback and the next show; onHulkAdLoad clears it
         * before each new request.
         */
        public boolean isAdLoad = false;

        public KlevinStaticRewardAd(Context context, AdLoadConfig adParameter,
                                    AdStateListener callback) {
            super(context, adParameter, callback);
        }

        /**
         * 设置类型必须是 @AdStyle 中出现的类型
         *
         * @return @AdStyle.REWARD_VIDEO
         */
        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD; // REWARD_VIDEO: the reward core's style
        }

        /**
         * 直接返回当前实例
         *
         * @return 广告父类
         */
        @Override
        public BaseAdSource<RewardAd> onHulkAdSucceed(RewardAd mRewardAd) {
            return this;
        }

        /**
         * Left empty because the load callbacks keep the loaded RewardAd in mRewardAd themselves.
         */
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
            // If KlevinSdk reports no initialization, an init attempt is started and this request
            // still fails at once with NOT_INITIALIZED, whatever that attempt does; only a later
            // load can see the new state.
            if (!KlevinSdk.isKlevinInit()) {
                KlevinSdk.init(mContext);
                AdErrorCode errorCode = AdErrorCode.NOT_INITIALIZED;
                NameValue adError = new NameValue(errorCode.errorCode, errorCode.errorMessage);
                fail(adError, adError.value);
                return;
            }
            long posId;
            try {
                // The placement must parse as a long: "1234" gives 1234, while null, "" or "abc"
                // throw NumberFormatException and end in PLACEMENT_EMPTY.
                posId = Long.parseLong(mPlacementId);
            } catch (NumberFormatException e) {
                AdErrorCode placementError = AdErrorCode.PLACEMENT_EMPTY;
                NameValue adError = new NameValue(placementError.errorCode, placementError.errorMessage);
                fail(adError, adError.value);
                return;
            }
            // Cleared before the request so a true value left over from an earlier load cannot let
            // show run while this request is pending.
            isAdLoad = false;
            try {
                RewardAdRequest.Builder requestBuilder = new RewardAdRequest.Builder();
                requestBuilder.autoMute(mBaseAdParameter.isClickable) // autoMute: the request's muted play, as the GDT adapter reads it
                        .setRewardTrigger(5).setPosId(posId)
                        .setAdCount(mBaseAdParameter.adCount);
                // Reward time is sent only when above 3: a value of 5 is passed on, while 3, 0 or
                // a negative value leave the request without one.
                if (mBaseAdParameter.rewardTime > 3) {
                    requestBuilder.setRewardTime(mBaseAdParameter.rewardTime);
                }
                // Both onVideoPrepared and onAdLoaded store the ad, set isAdLoad and call succeed
                // in the same way.
                RewardAd.load(requestBuilder.build(), new RewardAd.RewardAdLoadListener() {
                    @Override
                    public void onAdLoadError(int errorCode, String message) {
                        NameValue error = new NameValue(String.valueOf(errorCode), message);
                        // The message joins sourceTypeTag with the SDK's pair; for code 3 and
                        // message "no fill", the text "(3,no fill)" is handed to
                        // ValidationUtils.format.
                        fail(error, ValidationUtils.format(sourceTypeTag,
                                "(" + errorCode + "," + message + ")"));
                    }

                    @Override
                    public void onVideoPrepared(RewardAd rewardAd) {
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

        /**
         * 广告主动调用show时候调用
         */
        @Override
        public void show() {
            // Show goes ahead only when a load succeeded, the ad is non-null and the SDK still
            // reports it valid; otherwise nothing is displayed and no notification is raised.
            if (isAdLoad && mRewardAd != null && mRewardAd.isValid()) {
                notifyCallShowAd();
                // The listener is attached at show time, not at load; close, error and skip all
                // end in notifyAdDismissed, and the video's end is ignored.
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
                        // A new empty AdTypeInfo is passed, so no reward amount or name from the
                        // SDK reaches the framework.
                        notifyRewarded(new AdTypeInfo());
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
            // Cleared even when the guard above fails, so a second show, or one on an invalid ad,
            // needs a fresh load first.
            isAdLoad = false;
        }

        @Override
        public void onHulkAdDestroy() {
        }

        /** The reward base of another version answered this for its adapters: the video's end is not reported (onVideoComplete is empty). */
        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return false;
        }
    }

    @Override
    public void init(Context context) {
        // Runs the base init, then asks KlevinSdk to start the SDK; repeat calls return early
        // there once its flag is set.
        super.init(context);
        KlevinSdk.init(context);
    }

    @Override
    public void destroy() {
        // Nothing happens if loadAd was never called; otherwise only the latest source is
        // destroyed.
        if (klevinStaticRewardAd != null) {
            klevinStaticRewardAd.destroy();
        }
    }
}
