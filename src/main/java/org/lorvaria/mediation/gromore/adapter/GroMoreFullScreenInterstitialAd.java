/*
 * Adapts GroMore full-screen video ads to the mediation framework's interstitial slot. The outer
 * network class creates a GroMoreFullScreenStaticInterstitialAd on each loadAd and forwards
 * destroy to it. Through the AdBase lifecycle, the inner class checks the SDK config and the
 * placement in onHulkAdLoad, builds a GMFullVideoAd against the current Activity, and reports
 * success only once the creative is cached. show needs the loaded flag and the SDK's ready state,
 * can be stopped by the strategy and block checks, and then wires the display, click, close and
 * completion callbacks before showing. isAdLoaded is set by the load callbacks and cleared when a
 * show starts, so each load allows at most one show.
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
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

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
import app.ads.splash.NameValue;
import app.settings.AdBlockChecker;
import app.util.ValidationUtils;
import ads.mediation.core.params.AdStyle;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class GroMoreFullScreenInterstitialAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("");
    public GroMoreFullScreenStaticInterstitialAd mGroMoreStaticInterstitialAd;

    @Override
    public void loadAd(Context context, AdLoadConfig serverParameter, AdStateListener
            customEventNativeListener) {
        // Each call replaces the field, so destroy reaches only the ad from the most recent load.
        mGroMoreStaticInterstitialAd = new GroMoreFullScreenStaticInterstitialAd(context, serverParameter, customEventNativeListener);
        mGroMoreStaticInterstitialAd.load();
    }


    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    /**
     * Support means the named SDK class can be loaded. Any Throwable, including linkage errors, is
     * caught and counts as unsupported.
     */
    @Override
    public boolean isSupport() {
        try {
            if (Class.forName(StringDecoder.decode("")) != null) {
                return true;
            }
        } catch (Throwable throwable) {
            // do nothing
        }
        return false;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The base initialisation runs first, and then the GroMore SDK setup through the helper.
        GroMoreInitHelper.init(context);
    }


    @Override
    public void destroy() {
        // The field is null until the first loadAd, so destroy before any load does nothing.
        if (mGroMoreStaticInterstitialAd != null) {
            mGroMoreStaticInterstitialAd.destroy();
        }
    }

    public static class GroMoreFullScreenStaticInterstitialAd extends AdBase<GMFullVideoAd> implements IGroMoreAdInfo {

        /**
         * Set when a load starts and cleared by onHulkAdDestroy. After that, show, getPlacementId
         * and getShowEcpm fall through to their no-ad paths.
         */
        public GMFullVideoAd mTTFullVideoAd;
        /**
         * Set by either load callback and cleared when a show begins. show checks it together with
         * the SDK's own isReady.
         */
        public boolean isAdLoaded;

        public GroMoreFullScreenStaticInterstitialAd(Context context, AdLoadConfig serverExtras, AdStateListener
                customEventNativeListener) {
            super(context, serverExtras, customEventNativeListener);
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public void onHulkAdDestroy() {
            if (mTTFullVideoAd != null) {
                mTTFullVideoAd.destroy();
                mTTFullVideoAd = null;
            }
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public long getExpiredTime() {
            // 1800000 ms is 30 minutes.
            return 1800000L;
        }

        @Override
        public void onHulkAdLoad() {
            // When the SDK config is not ready, init is started only if the helper reports it has
            // not run. This request still fails with NOT_INITIALIZED, and a later load can succeed
            // once init completes.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                NameValue error = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                fail(error, error.value);
                return;
            }

            // An empty or null placement fails before any SDK object is created.
            if (TextUtils.isEmpty(mPlacementId)) {
                NameValue error = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(error, error.value);
                return;
            }
            loadInteractionAd(mPlacementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL; // FULL_SCREEN_INTERSTITIAL: a full-screen interstitial
        }

        private void loadInteractionAd(String radId) {

            // The ad is built against the Activity held weakly by the builder. If that Activity is
            // gone, the load fails with NO_ACTIVITY and mTTFullVideoAd stays unset.
            WeakReference<Activity> temp = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (temp != null && temp.get() != null) {
                mTTFullVideoAd = new GMFullVideoAd(temp.get(), radId);
            } else {
                NameValue error = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage);
                fail(error, error.value);
                return;
            }

            GMAdSlotFullVideo.Builder adSlotBuilder = new GMAdSlotFullVideo.Builder()
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setUserID(GroMoreInitHelper.getUserId())
                    .setOrientation(1);
            GMAdSlotFullVideo adSlot;
            // The download type is 1 when the block checker reports this key unblocked, and 0
            // otherwise.
            if(AdBlockChecker.getInstance(mContext).isUnblocked(StringDecoder.decode(""))
            ){
                adSlot = adSlotBuilder.setDownloadType(1).build();
            }else{
                adSlot = adSlotBuilder.setDownloadType(0).build();
            }


            mTTFullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {

                @Override
                public void onFullVideoLoadFail(AdError adError) {
                    // Even a null SDK error is reported as LOAD_FAILED with an empty message, so
                    // the listener always hears back.
                    if (adError == null) {
                        fail(new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage), "");
                    } else {
                        // The SDK's code and message go both into the error's details and into the
                        // message joined with sourceTypeTag.
                        NameValue error = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage,
                                StringDecoder.decode("") + adError.code, adError.message);
                        fail(error, ValidationUtils.joinMessage(sourceTypeTag,
                                StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("")));
                    }
                }

                // Only the flag is set here. succeed waits for onFullVideoCached, so the framework
                // is told of success only after the cached callback.
                @Override
                public void onFullVideoAdLoad() {
                    isAdLoaded = true;
                }

                @Override
                public void onFullVideoCached() {
                    isAdLoaded = true;
                    succeed(mTTFullVideoAd);
                }

            });
        }

        @Override
        public void show() {
            // If any condition fails, show returns without calling any listener method.
            if (mTTFullVideoAd != null && isAdLoaded && mTTFullVideoAd.isReady()) {
                String realAdnName=GroMoreInitHelper.getHulkSource(mTTFullVideoAd).orNull();
                // realAdnName is the real network behind the fill, or null. Either check can veto
                // the show, and the loaded flag then stays set.
                if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(realAdnName)) {
                    return;
                }

                if(  AdBlockChecker.getInstance(AppUtils.getContext())
                        .checkAndReport(realAdnName, StringDecoder.decode(""))){
                    return;
                }
                WeakReference<Activity> temp = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                if (temp != null && temp.get() != null) {
                    notifyCallShowAd();
                    // The flag is cleared before showing, so a second show on the same load does
                    // nothing and a new load is needed.
                    isAdLoaded = false;
                    // The listener is attached just before showFullAd, so the display and close
                    // events of this show reach this instance.
                    mTTFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                        @Override
                        public void onFullVideoAdShow() {
                            // This runs before notifyAdDisplayed, so the updated parameters are in
                            // place when listeners hear of the display.
                            GroMoreUtil.updateAdParameter(mBaseAdParameter,GroMoreFullScreenStaticInterstitialAd.this);
                            notifyAdDisplayed();
                        }


                        // Show failure, skip, video error and reward events are ignored, so none
                        // of them sends a dismiss or an error to the framework.
                        @Override
                        public void onFullVideoAdShowFail(AdError adError) {

                        }

                        @Override
                        public void onFullVideoAdClick() {
                            notifyAdClicked();
                        }


                        @Override
                        public void onFullVideoAdClosed() {
                            notifyAdDismissed();
                        }

                        @Override
                        public void onVideoComplete() {
                            doOnVideoCompletion();
                        }

                        @Override
                        public void onSkippedVideo() {
                        }

                        @Override
                        public void onVideoError() {

                        }

                        @Override
                        public void onRewardVerify(@NonNull RewardItem rewardItem) {

                        }
                    });
                    mTTFullVideoAd.showFullAd(temp.get());
                }

            }
        }

        @Override
        public String getPlacementId() {
            // This returns the placement id of the network that filled the ad, taken from the show
            // eCPM info, and not mPlacementId. It is null when there is no ad or no eCPM info.
            if (mTTFullVideoAd != null) {
                GMAdEcpmInfo bestEcpm = mTTFullVideoAd.getShowEcpm();
                if (bestEcpm != null) {
                    return bestEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }


        @Override
        public boolean isVideoType() {
            return true;
        }

        /**
         * Left empty because the ad object is stored through onHulkAdSucceed instead.
         */
        @Override
        public void setContentAd(GMFullVideoAd contentAd) {

        }


        @Override
        public BaseAdSource<GMFullVideoAd> onHulkAdSucceed(GMFullVideoAd s) {
            // This receives the object passed to succeed on cache, which is the same instance
            // already held in mTTFullVideoAd.
            this.mTTFullVideoAd = s;
            return this;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mTTFullVideoAd != null) {
                return mTTFullVideoAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }


    }
}
