package org.lorvaria.mediation.gromore.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.analytics3.AppUtils;
import ad.core.base.BaseAdSource;
import ad.core.base.AdStateListener;
import app.ads.tracking.mediation.AdReportKit.AdCrawlerHelper;
import app.settings.AdBlockChecker;
import ads.fullscreen.AdTypeInfo;
import sdk.mediation.core.style.AdStyle;
import app.ads.splash.AdLoadConfig;
import sdk.mediation.core.base.error.AdLoadFailure;
import sdk.mediation.core.base.error.ActivityTracker;
import app.ads.util.ResolveAdData;
import sdk.mediation.core.util.ProgressCallback;

import source.text.core.params.StringFog;

public class GroMoreRewardAd extends BaseCustomNetWork<AdCrawlerHelper, AdStateListener> {

    public static final String TAG = StringFog.decrypt("");
    public static final boolean DEBUG = false;
    public GroMoreStaticRewardAd mGroMoreStaticRewardAd;

    @Override
    public void destroy() {
        if (mGroMoreStaticRewardAd != null) {
            mGroMoreStaticRewardAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringFog.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringFog.decrypt("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            Class<?> rewardAd = Class
                    .forName(StringFog.decrypt(""));
            if (rewardAd != null) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, AdCrawlerHelper adParameter, AdStateListener listener) {
        mGroMoreStaticRewardAd = new GroMoreStaticRewardAd(context, adParameter, listener);
        mGroMoreStaticRewardAd.load();
    }

    public static class GroMoreStaticRewardAd extends BaseAdSource<GMRewardAd> implements IGroMoreAdInfo {

        public GMRewardAd mttRewardAd;
        public boolean isAdLoad = false;

        public GroMoreStaticRewardAd(Context context, AdCrawlerHelper adParameter, AdStateListener
                listener) {
            super(context, adParameter, listener);
        }

        private void loadRewardAd(String mCurrentCodeId) {
            if (mAdSize == null) {
                AdLoadFailure failure = new AdLoadFailure(AdLoadConfig.AD_SIZE_EMPTY.code,
                        AdLoadConfig.AD_SIZE_EMPTY.message);
                fail(failure, failure.reason);
                return;
            }
            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
            if (activity == null || activity.get() == null) {
                AdLoadFailure failure = new AdLoadFailure(AdLoadConfig.ACTIVITY_EMPTY.code,
                        AdLoadConfig.ACTIVITY_EMPTY.message);
                fail(failure, failure.reason);
                return;
            }

            mttRewardAd = new GMRewardAd(activity.get(), mCurrentCodeId);
            Map<String, String> mapExt = new HashMap<>();
            mapExt.put(StringFog.decrypt(""), StringFog.decrypt(""));
            mapExt.put(StringFog.decrypt(""), StringFog.decrypt(""));
            mapExt.put(StringFog.decrypt(""), StringFog.decrypt(""));

            GMAdSlotRewardVideo.Builder adSlotBuilder = new
                    GMAdSlotRewardVideo.Builder()
                    //广告静音控制
                    .setMuted(true)
                    //广告声音控制
                    .setVolume(0.5f)
                    //广点通参数
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    //百度参数
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    //扩展参数
                    .setCustomData(mapExt)
                    .setRewardName(StringFog.decrypt(""))
                    //奖励的数量
                    .setRewardAmount(3)
                    //用户 ID
                    .setUserID(GroMoreInitHelper.getUserId())
                    //期望视频的播放方向
                    .setOrientation(1);
            GMAdSlotRewardVideo adSlotRewardVideo = AdBlockChecker.getInstance(mContext).isUnblocked
                    (mBaseAdParameter.adUnitId) ? adSlotBuilder.setDownloadType
                    (1).build() : adSlotBuilder.setDownloadType
                    (0).build();
            mttRewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoAdLoad() {
                    // 视频加载成功
                }

                @Override
                public void onRewardVideoCached() {
                    isAdLoad = true;
                    succeed(mttRewardAd);
                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    if (adError == null) {
                        AdLoadFailure failure = new AdLoadFailure(AdLoadConfig.LOAD_FAIL.code,
                                AdLoadConfig.LOAD_FAIL.message);
                        fail(failure, "");
                        return;
                    }

                    AdLoadFailure failure = new AdLoadFailure(AdLoadConfig.LOAD_FAIL.code,
                            AdLoadConfig.LOAD_FAIL.message, StringFog
                            .decrypt("BgdLbw==") + adError.code, adError.message);
                    fail(failure, ProgressCallback.format(sourceTypeTag, StringFog.decrypt
                            ("SQ==") + adError.code + StringFog.decrypt("") + adError
                            .message + StringFog.decrypt("")));
                }
            });
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD;
        }

        @Override
        public long getExpiredTime() {
            //1h
            return 3600 * 1000;
        }

        @Override
        public BaseAdSource<GMRewardAd> onHulkAdSucceed(GMRewardAd ad) {
            this.mttRewardAd = ad;
            return this;
        }

        @Override
        public boolean onHulkAdError(AdLoadFailure error) {
            return false;
        }

        @Override
        public void setContentAd(GMRewardAd ad) {
        }

        @Override
        public void onHulkAdDestroy() {
            if (mttRewardAd != null) {
                mttRewardAd.destroy();
                mttRewardAd = null;
            }
        }

        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                AdLoadFailure failure = new AdLoadFailure(AdLoadConfig.CONFIG_NOT_LOADED.code,
                        AdLoadConfig.CONFIG_NOT_LOADED.message);
                fail(failure, failure.reason);
                return;
            }

            if (TextUtils.isEmpty(mPlacementId)) {
                AdLoadFailure failure = new AdLoadFailure(AdLoadConfig.PLACEMENT_ID_EMPTY.code,
                        AdLoadConfig.PLACEMENT_ID_EMPTY.message);
                fail(failure, failure.reason);
                return;
            }

            isAdLoad = false;
            loadRewardAd(mPlacementId);
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public void show() {
            String hulkSource = (String) GroMoreInitHelper.getHulkSource(mttRewardAd).orNull();
            if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkSource)) {
                return;
            }

            AdBlockChecker checker = AdBlockChecker.getInstance(AppUtils.getContext());
            if (checker.isBlocked(hulkSource, StringFog.decrypt(""))) {
                return;
            }

            if (mttRewardAd != null && isAdLoad) {
                WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
                if (activity == null || activity.get() == null) {
                    return;
                }

                notifyCallShowAd();

                mttRewardAd.setRewardAdListener(mTTRewardedAdListener);
                mttRewardAd.showRewardAd(activity.get());
                isAdLoad = false;
            }
        }

        public GMRewardedAdListener mTTRewardedAdListener = new GMRewardedAdListener() {

            @Override
            public void onRewardClick() {
                notifyAdClicked();
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                AdTypeInfo adTypeInfo = new AdTypeInfo();
                notifyRewarded(adTypeInfo);
            }

            @Override
            public void onRewardedAdShow() {
                GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticRewardAd.this);
                notifyAdDisplayed();
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
            }

            @Override
            public void onRewardedAdClosed() {
                notifyAdDismissed();
            }

            @Override
            public void onVideoComplete() {
                doOnVideoCompletion();
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
            }
        };

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public String getPlacementId() {
            if (mttRewardAd != null) {
                GMAdEcpmInfo showEcpm = mttRewardAd.getShowEcpm();
                if (showEcpm != null) {
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public ResolveAdData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mttRewardAd != null) {
                return mttRewardAd.getShowEcpm();
            }
            return null;
        }
    }
}
