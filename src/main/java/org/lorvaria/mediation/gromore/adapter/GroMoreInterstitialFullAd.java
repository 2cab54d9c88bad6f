/*
 * Adapts the mediation SDK's full-screen interstitial to the app's ad framework. The outer network
 * class makes a new static wrapper on each loadAd call and forwards destroy to it. The wrapper
 * checks that the SDK config is loaded and a placement is set, then builds a slot request and
 * loads the ad. The ad counts as loaded only once it is cached. show() checks readiness, source
 * interception, blocking and the current activity again, then attaches a listener that turns SDK
 * display, click, close and video-complete callbacks into framework notifications.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.analytics3.AppUtils;
import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.sdk.core.ads.fullscreen.AdBase;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import app.settings.AdBlockChecker;
import app.util.ValidationUtils;
import app.resources.TimeoutEventBuilder.ParamsBuilder;
import app.ads.splash.NameValue;
import ads.mediation.core.params.AdStyle;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class GroMoreInterstitialFullAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final boolean DEBUG = false;

    public static final String TAG = StringDecoder.decode("");
    /**
     * Holds only the wrapper from the latest loadAd call, so destroy reaches that one and no
     * earlier wrapper.
     */
    public GroMoreStaticInterstitialFullAd mGroMoreStaticInterstitialFullAd;

    /**
     * Does nothing until loadAd has created a wrapper.
     */
    @Override
    public void destroy() {
        if (mGroMoreStaticInterstitialFullAd != null) {
            mGroMoreStaticInterstitialFullAd.destroy();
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

    /**
     * Initializes the mediation SDK through GroMoreInitHelper alongside the base setup, so config
     * may be ready by the first load.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        GroMoreInitHelper.init(context);
    }

    /**
     * Reports support only when the named class can be loaded; any Throwable from the lookup,
     * including a missing class, returns false.
     */
    @Override
    public boolean isSupport() {
        try {
            Object object = Class.forName(StringDecoder.decode(""));
            if (object != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Each call replaces the previous wrapper, and the new one starts loading at once.
     */
    @Override
    public void loadAd(Context context, final AdLoadConfig mHulkSdkConfigParameter, final AdStateListener mBaseListener) {
        mGroMoreStaticInterstitialFullAd = new GroMoreStaticInterstitialFullAd(context, mHulkSdkConfigParameter, mBaseListener);
        mGroMoreStaticInterstitialFullAd.load();
    }

    /**
     * Per-request wrapper around one SDK interstitial, with the lifecycle load, cache, then a
     * single show, and destroy at any point.
     */
    public static class GroMoreStaticInterstitialFullAd extends AdBase<GMInterstitialFullAd> implements IGroMoreAdInfo {

        /**
         * Set in loadInteractionAd before the request starts; cleared only by onHulkAdDestroy.
         */
        public GMInterstitialFullAd mGMInterstitialFullAd;
        /**
         * True between the cached callback and the next successful show, which clears it so one
         * loaded ad is shown at most once.
         */
        public boolean isAdLoaded;

        public GroMoreStaticInterstitialFullAd(Context context,
                                               AdLoadConfig mHulkSdkConfigParameter,
                                               AdStateListener mHulkAdView) {
            super(context, mHulkSdkConfigParameter, mHulkAdView);
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public boolean onHulkAdError(NameValue errorInfo) {
            return false;
        }

        /**
         * Expiry window in milliseconds: 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes.
         */
        @Override
        public long getExpiredTime() {
            return 1000 * 60 * 30;
        }

        @Override
        public void onHulkAdLoad() {
            // Without loaded SDK config this request fails with NOT_INITIALIZED even though init
            // is started here; only later requests can benefit from that init.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                AdErrorCode configNotLoad = AdErrorCode.NOT_INITIALIZED;
                NameValue errorInfo =  new NameValue(configNotLoad.errorCode, configNotLoad.errorMessage);
                fail(errorInfo, errorInfo.value);
                return;
            }
            // An empty or null placement fails before any SDK object is created.
            if (TextUtils.isEmpty(mPlacementId)) {
                AdErrorCode mEmptyPlacementId = AdErrorCode.PLACEMENT_EMPTY;
                NameValue errorInfo = new NameValue(mEmptyPlacementId.errorCode, mEmptyPlacementId.errorMessage);
                fail(errorInfo, errorInfo.value);
                return;
            }
            loadInteractionAd(mPlacementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL; // FULL_SCREEN: a full-screen interstitial
        }

        @Override
        public void show() {


            // All three checks must pass: an ad object exists, it was cached and not yet shown,
            // and the SDK reports it ready. Any failure sends a tracking event and returns without
            // showing.
            if (mGMInterstitialFullAd == null || !isAdLoaded || !mGMInterstitialFullAd.isReady()) {

                if (null == mGMInterstitialFullAd){
                    ParamsBuilder paramsBuilder = new ParamsBuilder();
                    paramsBuilder.setFooter(StringDecoder.decode(""));
                    paramsBuilder.setTitle(StringDecoder.decode(""));
                    paramsBuilder.setName(StringDecoder.decode(""));
                    paramsBuilder.build().send();
                }else  if (isAdLoaded) {
                    ParamsBuilder paramsBuilder = new ParamsBuilder();
                    paramsBuilder.setFooter(StringDecoder.decode(""));
                    paramsBuilder.setTitle(StringDecoder.decode(""));
                    paramsBuilder.setName(StringDecoder.decode(""));
                    paramsBuilder.build().send();
                } else  {
                    ParamsBuilder paramsBuilder = new ParamsBuilder();
                    paramsBuilder.setFooter(StringDecoder.decode(""));
                    paramsBuilder.setTitle(StringDecoder.decode(""));
                    paramsBuilder.setName(StringDecoder.decode(""));
                    paramsBuilder.build().send();
                }


                return;
            }
            // The source is read from the loaded ad and may be null; it drives both interception
            // checks below.
            String mSource = (String) GroMoreInitHelper.getHulkSource(mGMInterstitialFullAd).orNull();
            // A strategy rule can stop the show silently, with no failure callback.
            if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(mSource)){
                return;
            }

            if (AdBlockChecker.getInstance(AppUtils.getContext()).checkAndReport(mSource,StringDecoder.decode(""))){
                return;
            }

            // The SDK needs a live Activity to show; if it has been collected, the show is skipped
            // without notifying.
            WeakReference<Activity> mActivityWRAdD = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (mActivityWRAdD == null || mActivityWRAdD.get() == null) {
                return;
            }

            // Reported only after every gate has passed, just before the SDK show call.
            notifyCallShowAd();

            // Cleared before showing, so a second show() on the same ad fails the readiness check.
            isAdLoaded = false;
            // The listener is attached at show time rather than at load, so display callbacks
            // reach the framework only for ads that passed the checks above.
            mGMInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                @Override
                public void onInterstitialFullShow() {


                    // Copies the SDK's post-display details into mBaseAdParameter before the
                    // display notification, so listeners see the updated values.
                    GroMoreUtil.updateAdParameter(mBaseAdParameter,GroMoreStaticInterstitialFullAd.this);

                    notifyAdDisplayed();
                }

                @Override
                public void onInterstitialFullShowFail(@NonNull AdError adError) {

                }

                @Override
                public void onInterstitialFullClick() {

                    notifyAdClicked();
                }

                @Override
                public void onInterstitialFullClosed() {

                    notifyAdDismissed();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {

                }


                @Override
                public void onVideoComplete() {


                    // Video completion is the only video callback passed on; skip, error and
                    // reward events are ignored.
                    doOnVideoCompletion();

                }

                @Override
                public void onSkippedVideo() {

                }


            });
            // Uses the same activity that was checked above.
            mGMInterstitialFullAd.showAd(mActivityWRAdD.get());



        }

        /**
         * Needs a live Activity both to build the SDK ad object and later to show it; without one
         * the load fails with NO_ACTIVITY.
         */
        private void loadInteractionAd(String mPlacementId) {
            WeakReference<Activity> mActivityWRAdD = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (mActivityWRAdD == null || mActivityWRAdD.get() == null) {
                AdErrorCode noActivity = AdErrorCode.NO_ACTIVITY;
                NameValue errorInfo = new NameValue(noActivity.errorCode, noActivity.errorMessage);
                fail(errorInfo, errorInfo.value);
                return;
            }

            // Replaces any earlier ad object without destroying it.
            mGMInterstitialFullAd = new GMInterstitialFullAd(mActivityWRAdD.get(), mPlacementId);

            // Slot options shared by both download-type variants; only setDownloadType differs in
            // the build below.
            GMAdSlotInterstitialFull.Builder mGMAdSlotInterstitialFull =
                    new GMAdSlotInterstitialFull.Builder()
                            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                            .setImageAdSize(600, 600)
                            .setVolume(0.5f)// 设置声音大小
                            .setUserID(GroMoreInitHelper.getUserId()) // 用户id
                            .setOrientation(1) // 设置横竖屏
                            .setBidNotify(true);


            // Download type is 1 when AdBlockChecker reports the given key as unblocked, otherwise
            // 0.
            GMAdSlotInterstitialFull mSplashRequest ;
            mSplashRequest = AdBlockChecker.getInstance(mContext).isUnblocked(StringDecoder.decode("")) ?
                    mGMAdSlotInterstitialFull.setDownloadType(1).build():mGMAdSlotInterstitialFull.setDownloadType(0).build() ;

            mGMInterstitialFullAd.loadAd(mSplashRequest, new GMInterstitialFullAdLoadCallback() {

                @Override
                public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                    if (adError == null) {
                        // Maps every SDK failure to LOAD_FAILED; when an error object is present,
                        // its code and message are added to the error info and the failure text.
                        fail(new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage), "");
                    }else {
                        NameValue errorInfo = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage, new StringBuilder(StringDecoder.decode("")).append(adError.code).toString(), adError.message);
                        fail(errorInfo, ValidationUtils.format(sourceTypeTag, new StringBuilder(StringDecoder.decode("")).append(adError.code).append(StringDecoder.decode("")).append(adError.message).append(StringDecoder.decode("")).toString()));
                    }

                }

                @Override
                public void onInterstitialFullAdLoad() {

                }

                // Success is reported on cache rather than on onInterstitialFullAdLoad, so show()
                // only ever sees ads whose media is ready.
                @Override
                public void onInterstitialFullCached() {


                    isAdLoaded = true;
                    succeed(mGMInterstitialFullAd);

                }

            });
        }

        @Override
        public void setContentAd(GMInterstitialFullAd mGMInterstitialFullAd) {

        }

        /**
         * Stores the ad it receives as the current ad and returns this wrapper as the ad source.
         */
        @Override
        public BaseAdSource<GMInterstitialFullAd> onHulkAdSucceed(GMInterstitialFullAd mGMInterstitialFullAd) {
            this.mGMInterstitialFullAd = mGMInterstitialFullAd;
            return this;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        /**
         * Frees the SDK ad and nulls the field, so later getters return null and show() takes its
         * not-ready path.
         */
        @Override
        public void onHulkAdDestroy() {
            if (mGMInterstitialFullAd != null) {
                mGMInterstitialFullAd.destroy();
                mGMInterstitialFullAd = null;
            }
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }



        /**
         * Returns the ad network's own id from the show eCPM info, not mPlacementId. It is null
         * before an ad exists or when the SDK has no show info.
         */
        @Override
        public String getPlacementId() {
            if (mGMInterstitialFullAd != null) {
                GMAdEcpmInfo mShowEcpmInfo = mGMInterstitialFullAd.getShowEcpm();
                if (mShowEcpmInfo != null) {
                    return mShowEcpmInfo.getAdNetworkRitId();
                }
            }
            return null;
        }

        /**
         * Null until an ad object has been created, and again after destroy.
         */
        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mGMInterstitialFullAd != null) {
                return mGMInterstitialFullAd.getShowEcpm();
            }
            return null;
        }





    }

}
