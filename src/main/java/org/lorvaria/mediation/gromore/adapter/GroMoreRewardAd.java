/*
 * Connects the GroMore mediation SDK's rewarded video to the app's ad base classes. The outer
 * class starts SDK setup in init, and each loadAd call builds a fresh GroMoreStaticRewardAd and
 * calls its load. The inner source checks the SDK config and the placement id, builds a muted
 * reward-video slot with a download type chosen by AdBlockChecker, and calls succeed only once the
 * video is cached. show runs the strategy and block checks and then plays the ad on the current
 * Activity. The shared GMRewardedAdListener turns SDK callbacks into click, reward, display,
 * dismiss and completion notifications.
 */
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
import ad.view.guard.AdLoadConfig;
import app.settings.AdBlockChecker;
import ads.fullscreen.AdTypeInfo;
import ads.mediation.core.params.AdStyle;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.ads.util.ResolveAdData;
import app.util.ValidationUtils;

import app.link.route.deeplink.StringDecoder;

public class GroMoreRewardAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;
    /**
     * Holds the source from the most recent loadAd call; destroy acts only on this one.
     */
    public GroMoreStaticRewardAd mGroMoreStaticRewardAd;

    @Override
    public void destroy() {
        // Null until loadAd has run, so destroy before any load does nothing.
        if (mGroMoreStaticRewardAd != null) {
            mGroMoreStaticRewardAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        // Reports support only when Class.forName resolves the decoded class name; any Throwable,
        // including a missing class or a linkage error, yields false.
        try {
            Class<?> rewardAd = Class
                    .forName(StringDecoder.decode(""));
            if (rewardAd != null) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, AdLoadConfig adParameter, AdStateListener listener) {
        // A new source is made for every request and overwrites the field, so each load starts
        // from a fresh isAdLoad flag and SDK ad object.
        mGroMoreStaticRewardAd = new GroMoreStaticRewardAd(context, adParameter, listener);
        mGroMoreStaticRewardAd.load();
    }

    public static class GroMoreStaticRewardAd extends BaseAdSource<GMRewardAd> implements IGroMoreAdInfo {

        /**
         * Set by loadRewardAd and again by onHulkAdSucceed; cleared to null in onHulkAdDestroy,
         * which every later use checks for.
         */
        public GMRewardAd mttRewardAd;
        /**
         * True only between the cache callback and a completed show call, so one cached ad is
         * played at most once.
         */
        public boolean isAdLoad = false;

        public GroMoreStaticRewardAd(Context context, AdLoadConfig adParameter, AdStateListener
                listener) {
            super(context, adParameter, listener);
        }

        private void loadRewardAd(String mCurrentCodeId) {
            // The size is checked before any SDK object is created, so a request without a size
            // fails at once with LOAD_FAILED.
            if (mAdSize == null) {
                NameValue failure = new NameValue(AdErrorCode.LOAD_FAILED.errorCode,
                        AdErrorCode.LOAD_FAILED.errorMessage); // AD_SIZE_EMPTY: the request has no ad size
                fail(failure, failure.value);
                return;
            }
            // GMRewardAd needs a live Activity. The shared Builder holds it only weakly, so both a
            // missing reference and a collected one fail with NO_ACTIVITY.
            WeakReference<Activity> activity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (activity == null || activity.get() == null) {
                NameValue failure = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode,
                        AdErrorCode.NO_ACTIVITY.errorMessage);
                fail(failure, failure.value);
                return;
            }

            mttRewardAd = new GMRewardAd(activity.get(), mCurrentCodeId);
            Map<String, String> mapExt = new HashMap<>();
            mapExt.put(StringDecoder.decode(""), StringDecoder.decode(""));
            mapExt.put(StringDecoder.decode(""), StringDecoder.decode(""));
            mapExt.put(StringDecoder.decode(""), StringDecoder.decode(""));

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
                    .setRewardName(StringDecoder.decode(""))
                    //奖励的数量
                    .setRewardAmount(3)
                    //用户 ID
                    .setUserID(GroMoreInitHelper.getUserId())
                    //期望视频的播放方向
                    .setOrientation(1);
            // The slot is built with download type 1 when AdBlockChecker reports this ad unit as
            // unblocked, and with 0 otherwise; every other setting is the same in both cases.
            GMAdSlotRewardVideo adSlotRewardVideo = AdBlockChecker.getInstance(mContext).isUnblocked
                    (mBaseAdParameter.adUnitId) ? adSlotBuilder.setDownloadType
                    (1).build() : adSlotBuilder.setDownloadType
                    (0).build();
            mttRewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
                // Loading alone is not reported as success, because show needs the video file to
                // be ready.
                @Override
                public void onRewardVideoAdLoad() {
                    // 视频加载成功
                }

                @Override
                public void onRewardVideoCached() {
                    // The flag is set before succeed, so the ad already reads as loaded while
                    // succeed runs.
                    isAdLoad = true;
                    succeed(mttRewardAd);
                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    // A null error still fails the request, with the generic LOAD_FAILED pair and
                    // an empty message.
                    if (adError == null) {
                        NameValue failure = new NameValue(AdErrorCode.LOAD_FAILED.errorCode,
                                AdErrorCode.LOAD_FAILED.errorMessage);
                        fail(failure, "");
                        return;
                    }

                    // The third argument is a decoded prefix followed by the SDK code, e.g. code
                    // 20005 gives that prefix plus "20005"; the SDK message is passed separately.
                    NameValue failure = new NameValue(AdErrorCode.LOAD_FAILED.errorCode,
                            AdErrorCode.LOAD_FAILED.errorMessage, StringDecoder
                            .decode("BgdLbw==") + adError.code, adError.message);
                    // The log text passed to fail joins the code and the message with decoded
                    // separators and is formatted with sourceTypeTag.
                    fail(failure, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("SQ==") + adError.code + StringDecoder.decode("") + adError
                            .message + StringDecoder.decode("")));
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
            // Keeps the field pointing at the ad that was reported, which is the same object
            // loadRewardAd passed to succeed.
            this.mttRewardAd = ad;
            return this;
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            // Always false, whatever the error.
            return false;
        }

        @Override
        public void setContentAd(GMRewardAd ad) {
        }

        @Override
        public void onHulkAdDestroy() {
            // Nulling the field after destroy makes a second call a no-op and makes show and the
            // eCPM getters treat the ad as absent.
            if (mttRewardAd != null) {
                mttRewardAd.destroy();
                mttRewardAd = null;
            }
        }

        @Override
        public void onHulkAdLoad() {
            // When the mediation config is not ready, this request still fails with
            // NOT_INITIALIZED; it only starts setup (if setup has not already begun) so that a
            // later load can succeed.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                NameValue failure = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode,
                        AdErrorCode.NOT_INITIALIZED.errorMessage);
                fail(failure, failure.value);
                return;
            }

            if (TextUtils.isEmpty(mPlacementId)) {
                NameValue failure = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode,
                        AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(failure, failure.value);
                return;
            }

            // Cleared before a new request so that isAdLoaded reports false until the new video is
            // cached.
            isAdLoad = false;
            loadRewardAd(mPlacementId);
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public void show() {
            // The cast result may be null when the helper has no source for this ad; that value is
            // passed to both checks.
            String hulkSource = (String) GroMoreInitHelper.getHulkSource(mttRewardAd).orNull();
            // Either check can stop the show silently. No listener is attached and isAdLoad stays
            // true.
            if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkSource)) {
                return;
            }

            AdBlockChecker checker = AdBlockChecker.getInstance(AppUtils.getContext());
            if (checker.checkAndReport(hulkSource, StringDecoder.decode(""))) {
                return;
            }

            if (mttRewardAd != null && isAdLoad) {
                WeakReference<Activity> activity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                // Returning here leaves isAdLoad true, so show can be tried again once an Activity
                // is available.
                if (activity == null || activity.get() == null) {
                    return;
                }

                // The show call is reported before the listener is attached and the SDK is asked
                // to play.
                notifyCallShowAd();

                mttRewardAd.setRewardAdListener(mTTRewardedAdListener);
                mttRewardAd.showRewardAd(activity.get());
                // Cleared right after the show request, so a second show call does nothing until
                // the next load.
                isAdLoad = false;
            }
        }

        /**
         * Shared by every show of this source. Each callback forwards to a notify method of the
         * base class.
         */
        public GMRewardedAdListener mTTRewardedAdListener = new GMRewardedAdListener() {

            @Override
            public void onRewardClick() {
                notifyAdClicked();
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // The SDK's RewardItem is ignored; the reward is reported with a new, empty
                // AdTypeInfo.
                AdTypeInfo adTypeInfo = new AdTypeInfo();
                notifyRewarded(adTypeInfo);
            }

            @Override
            public void onRewardedAdShow() {
                // The ad parameters are updated before the display notification and are passed
                // this source, which implements IGroMoreAdInfo.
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

        /**
         * Returns the network's own rit id taken from the eCPM of the shown ad, not mPlacementId.
         * It is null before a show, after destroy, or when the SDK has no eCPM info.
         */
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
            // Null whenever the ad object has been destroyed or never created.
            if (mttRewardAd != null) {
                return mttRewardAd.getShowEcpm();
            }
            return null;
        }
    }
}
