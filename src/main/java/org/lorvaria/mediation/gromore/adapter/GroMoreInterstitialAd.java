/*
 * Adapts the GroMore mediation SDK's interstitial ad to the app's custom-network framework. The
 * outer class is a thin entry point: init starts the SDK through GroMoreInitHelper, each loadAd
 * builds a fresh GroMoreStaticInterstitialAd and starts it, and destroy forwards to that loader.
 * The inner class runs onHulkAdLoad, which checks SDK config, placement and a live Activity,
 * builds an ad slot and reports through succeed or fail. Later, show re-checks readiness and the
 * request strategy, attaches a listener that maps SDK callbacks to notify calls, and displays the
 * ad on the current Activity.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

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
import ads.mediation.core.params.AdStyle;
import app.ads.splash.NameValue;
import app.ads.util.ResolveAdData;

import app.link.route.deeplink.StringDecoder;

/**
 * GroMore 插屏广告
 */

@SuppressLint("LongLogTag")
public class GroMoreInterstitialAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("");
    /**
     * Holds only the loader from the most recent loadAd call, and destroy reaches only that one.
     */
    public GroMoreStaticInterstitialAd mGroMoreStaticInterstitialAd;

    @Override
    public boolean isSupport() {
        // Returns true only when Class.forName resolves the decoded class name; any Throwable,
        // including ClassNotFoundException and linkage errors, is swallowed and gives false.
        try {
            if (Class.forName(StringDecoder.decode("")) != null) {
                return true;
            }
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        GroMoreInitHelper.init(context);
    }

    @Override
    public void loadAd(Context context, AdLoadConfig parameter, AdStateListener adStatusListener) {
        // The loader is stored before load() runs, so destroy can reach it even while the load is
        // still in flight.
        mGroMoreStaticInterstitialAd = new GroMoreStaticInterstitialAd(context, parameter, adStatusListener);
        mGroMoreStaticInterstitialAd.load();
    }

    @Override
    public void destroy() {
        // Calling destroy before any loadAd does nothing.
        if (mGroMoreStaticInterstitialAd != null) {
            mGroMoreStaticInterstitialAd.destroy();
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
     * GroMore 广告加载类
     */
    public static class GroMoreStaticInterstitialAd extends AdBase<GMInterstitialAd> implements IGroMoreAdInfo {
        /**
         * Set when loading starts and again by onHulkAdSucceed, and cleared by onHulkAdDestroy;
         * null means there is no ad to query or show.
         */
        public GMInterstitialAd mInterstitialAd;

        public GroMoreStaticInterstitialAd(Context context, AdLoadConfig baseAdParameter, AdStateListener adListener) {
            super(context, baseAdParameter, adListener);
        }

        @Override
        public long getExpiredTime() {
            // 1800000 ms is 30 minutes.
            return 1800000L;
        }

        @Override
        public void onHulkAdDestroy() {
            // Nulling the field after destroy makes isAdLoaded, getShowEcpm, getPlacementId and
            // show all treat the ad as absent.
            if (mInterstitialAd != null) {
                mInterstitialAd.destroy();
                mInterstitialAd = null;
            }
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            // Always returns false and does nothing with the error.
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            // When the SDK config has not loaded, the load fails at once with NOT_INITIALIZED.
            // Init is started only if the helper reports it has not run, so repeated loads do not
            // re-initialize the SDK.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                NameValue error = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                fail(error, error.name);
                return;
            }
            // A null or empty placement id fails with PLACEMENT_EMPTY before any SDK object is
            // created.
            if (TextUtils.isEmpty(mPlacementId)) {
                NameValue error = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(error, error.name);
                return;
            }
            loadInteractionAd(mPlacementId);
        }

        private void loadInteractionAd(String placementId) {

            // GMInterstitialAd needs an Activity. Both a missing weak reference and one whose
            // Activity has been cleared fail with NO_ACTIVITY.
            WeakReference< Activity > activityWeakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                NameValue error = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage);
                fail(error, error.name);
                return;
            }

            // Assigned before loadAd, so the load callback's succeed(mInterstitialAd) hands over
            // this same instance.
            mInterstitialAd = new GMInterstitialAd(activityWeakReference.get(), placementId);

            // The slot carries per-network options from GMAdOptionUtil, a 600x600 image size and
            // half volume (0.5).
            GMAdSlotInterstitial.Builder builder = new GMAdSlotInterstitial.Builder().setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setImageAdSize(600, 600).setVolume(0.5f);

            GMAdSlotInterstitial interstitial;
            // The checker's answer picks download type 1 or 0; the rest of the slot is the same
            // either way.
            AdBlockChecker control = AdBlockChecker.getInstance(mContext);
            if (control.isUnblocked(StringDecoder.decode(""))) { // isEnabled: the download choice, as the other GroMore slots make it
                interstitial = builder.setDownloadType(1).build();
            } else {
                interstitial = builder.setDownloadType(0).build();
            }
            mInterstitialAd.loadAd(interstitial, new GMInterstitialAdLoadCallback() {
                @Override
                public void onInterstitialLoad() {
                    succeed(mInterstitialAd);
                }

                @Override
                public void onInterstitialLoadFail(AdError error) {
                    // A null SDK error still fails with LOAD_FAILED but with an empty message.
                    // Otherwise the SDK code and message go into the NameValue and into a string
                    // formatted with sourceTypeTag.
                    if (error == null) {
                        NameValue adError = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                        fail(adError, "");
                    } else {
                        NameValue adError = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage,
                                StringDecoder.decode("") + error.code, error.message);
                        fail(adError, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + error.code + StringDecoder.decode("")
                                + error.message + StringDecoder.decode("")));
                    }
                }
            });
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            // Returns null before a load has started or after destroy.
            if (mInterstitialAd != null) {
                return mInterstitialAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public ResolveAdData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public void setContentAd(GMInterstitialAd interstitialAd) {

        }

        @Override
        public String getPlacementId() {

            // Reports the network's rit id from the show eCPM info, not mPlacementId. It is null
            // until an ad exists and the SDK has eCPM info for it.
            if (mInterstitialAd != null) {
                GMAdEcpmInfo ecpmInfo = mInterstitialAd.getShowEcpm();
                if (ecpmInfo != null) {
                    return ecpmInfo.getAdNetworkRitId();
                }
            }

            return null;
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public BaseAdSource<GMInterstitialAd> onHulkAdSucceed(GMInterstitialAd interstitialAd) {
            // Keeps the ad passed through succeed and returns this adapter as the ad source.
            this.mInterstitialAd = interstitialAd;
            return this;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL; // FULLSCREEN: a full-screen interstitial
        }

        @Override
        public boolean isAdLoaded() {
            // Loaded means the ad object exists and the SDK reports it ready; expiry is not
            // checked here.
            return mInterstitialAd != null && mInterstitialAd.isReady();
        }

        @Override
        public void show() {

            // When the ad is missing or not ready, show returns without any callback.
            if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                // The source name comes from the helper as an optional value and is null when
                // absent, before being passed to both checks.
                String s = (String) GroMoreInitHelper.getHulkSource(mInterstitialAd).orNull();
                // Either the strategy verifier or the block checker can veto the show. A veto
                // returns silently, before notifyCallShowAd.
                if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(s)
                        || AdBlockChecker.getInstance(AppUtils.getContext()).checkAndReport(s, StringDecoder.decode(""))) {
                    return;
                }
                WeakReference<Activity> activityWeakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();

                // Without a live Activity nothing is shown and no notify call is made.
                if (activityWeakReference != null && activityWeakReference.get() != null) {

                    // Sent before the listener is attached and showAd is called, so it always
                    // precedes the displayed, clicked and dismissed events.
                    notifyCallShowAd();

                    // The listener is attached right before showAd. Only click, close and show are
                    // forwarded as notify calls; the other callbacks do nothing.
                    mInterstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
                        @Override
                        public void onInterstitialAdClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onInterstitialClosed() {
                            notifyAdDismissed();
                        }

                        @Override
                        public void onInterstitialShow() {

                            // The base ad parameters are updated from this ad before
                            // notifyAdDisplayed is sent.
                            GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticInterstitialAd.this);
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onInterstitialShowFail(AdError adError) {

                        }
                    });

                    // Shows the ad on the same Activity that was checked above.
                    mInterstitialAd.showAd(activityWeakReference.get());
                }
            }
        }

    }
}
