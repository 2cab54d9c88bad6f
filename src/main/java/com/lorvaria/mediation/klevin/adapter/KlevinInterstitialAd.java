/*
 * Connects the Klevin SDK's interstitial ad to the mediation framework through the
 * BaseCustomNetWork contract. init starts the SDK, and isSupport uses reflection to check that the
 * SDK is on the classpath. loadAd builds a new KlevinStaticInterstitialAd for each request and
 * calls load on it. The nested class sends the SDK request in onHulkAdLoad and stores the returned
 * ad. It raises isAdLoad on success, and show consumes that flag, so each successful load can be
 * shown once. The SDK's show, click, error and close callbacks are relayed to the base class's
 * notify methods.
 */
package com.lorvaria.mediation.klevin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.lorvaria.mediation.klevin.init.KlevinSdk;
import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.sdk.core.ads.fullscreen.AdBase;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdStyle;
import app.ads.splash.NameValue;
import app.util.ValidationUtils;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

/**
 * Android Lint's LongLogTag check flags log tags longer than 23 characters, and TAG here is 25
 * characters long.
 */
@SuppressLint("LongLogTag")
public class KlevinInterstitialAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final String TAG = "Hulk.KlevinInterstitialAd";

    public static final boolean DEBUG = false;

    /**
     * Holds only the most recent request's source, because each loadAd call replaces it; destroy
     * therefore reaches only the last one created.
     */
    public KlevinStaticInterstitialAd mKlevinStaticInterstitialAd;

    @Override
    public void init(Context context) {
        super.init(context);
        // The SDK is started here as well as in onHulkAdLoad. A load that runs before this init
        // has finished fails with NOT_INITIALIZED.
        KlevinSdk.init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // If the SDK is absent, the lookup throws ClassNotFoundException or a linkage error.
            // Catching Throwable turns either one into a false result instead of a crash.
            Class<?> aClass = Class.forName("com.tencent.klevin.KlevinManager");

            if (aClass != null) {
                return true;
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context,
                       AdLoadConfig requestParameter,
                       AdStateListener interstitialAdCallback) {

        // A fresh source per request means the isAdLoad and mInterstitialAd state from an earlier
        // request is never reused by a new one.
        mKlevinStaticInterstitialAd = new KlevinStaticInterstitialAd(context, requestParameter, interstitialAdCallback);
        mKlevinStaticInterstitialAd.load();
    }

    @Override
    public void destroy() {
        if (mKlevinStaticInterstitialAd != null) {
            mKlevinStaticInterstitialAd.destroy();
        }
    }

    @Override
    public String getSourceTag() {
        // The source tag matches the native adapter's "klv", while the parse tag differs: "klv1"
        // here and "klvn" there.
        return "klv";
    }

    @Override
    public String getSourceParseTag() {
        return "klv1";
    }

    public static class KlevinStaticInterstitialAd extends AdBase<InterstitialAd> {
        /**
         * Set true only in onAdLoaded, and reset at the start of each request and after every
         * show; isAdLoaded reports it directly.
         */
        public boolean isAdLoad = false;
        public com.tencent.klevin.ads.ad.InterstitialAd mInterstitialAd;

        public KlevinStaticInterstitialAd(Context context,
                                          AdLoadConfig baseAdParameter,
                                          AdStateListener callback) {
            super(context, baseAdParameter, callback);
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public void onHulkAdLoad() {
            // When the SDK is not ready, init is started and this request fails at once with
            // NOT_INITIALIZED; the caller has to load again later.
            if (!KlevinSdk.isKlevinInit()) {
                KlevinSdk.init(mContext);
                NameValue adLoadError = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                fail(adLoadError, adLoadError.name);
                return;
            }
            long placementId = 0L;
            try {
                // The placement id must parse as a long. "12345" becomes 12345L, while null, "" or
                // "abc" throw NumberFormatException and are reported as PLACEMENT_EMPTY.
                placementId = Long.parseLong(mPlacementId);
            } catch (NumberFormatException e) {
                NameValue adLoadError = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(adLoadError, adLoadError.name);
                return;
            }
            // Cleared before the request so that isAdLoaded cannot report true while a new request
            // is still pending.
            isAdLoad = false;
            try {

                InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder();
                builder.setAdCount(mBaseAdParameter.adCount)
                        .setPosId(placementId);
                com.tencent.klevin.ads.ad.InterstitialAd.load(builder.build(),
                        new com.tencent.klevin.ads.ad.InterstitialAd.InterstitialAdLoadListener() {
                            @Override
                            public void onAdLoadError(int errorCode, String msg) {
                                NameValue adLoadError = new NameValue(String.valueOf(errorCode), msg);

                                // The SDK's code and message go into both the error and the
                                // formatted text. Code 3 with message "no ad" yields "(3,no ad)",
                                // formatted together with sourceTypeTag.
                                fail(adLoadError, ValidationUtils.format(sourceTypeTag, "(" + errorCode + "," + msg + ")"));

                            }

                            @Override
                            public void onAdLoaded(com.tencent.klevin.ads.ad.InterstitialAd interstitialAd) {
                                // The ad is stored before the flag is raised because show checks
                                // the flag first and then reads this reference.
                                mInterstitialAd = interstitialAd;
                                isAdLoad = true;
                                succeed(interstitialAd);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // Covers exceptions thrown synchronously while the request is built or sent,
                // reported as LOAD_FAILED with text of the form "klv:<code>:<message>".
                fail(new NameValue(String.valueOf(AdErrorCode.LOAD_FAILED.errorCode), AdErrorCode.LOAD_FAILED.errorMessage), "klv:" + AdErrorCode.LOAD_FAILED.errorCode + ":" + AdErrorCode.LOAD_FAILED.errorMessage);
            }
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public BaseAdSource<InterstitialAd> onHulkAdSucceed(InterstitialAd mKsInterstitialAd) {
            // The framework receives this source itself as the result; the SDK ad stays in
            // mInterstitialAd for show.
            return this;
        }

        @Override
        public boolean isAdLoaded() {
            return this.isAdLoad;
        }

        @Override
        public void show() {
            if (isAdLoad) {
                // Showing needs both the load flag and the SDK's own validity check. When either
                // fails, nothing is notified and the flag is still cleared below.
                if (mInterstitialAd != null && mInterstitialAd.isValid()) {
                    notifyCallShowAd();

                    // The listener is attached before show is called, so the SDK's onAdShow is not
                    // missed.
                    mInterstitialAd.setListener(new com.tencent.klevin.ads.ad.InterstitialAd.InterstitialAdListener() {
                        @Override
                        public void onAdShow() {
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onAdError(int code, String msg) {
                            // A show-time SDK error is reported as a dismissal, so the framework
                            // sees the ad end rather than a new error.
                            notifyAdDismissed();
                        }

                        @Override
                        public void onAdClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            Log.d(TAG, "onAdSkip");
                            notifyAdDismissed();
                        }
                    });
                    mInterstitialAd.show();
                }
                // Clearing the flag after any show attempt makes isAdLoaded false, so a new load
                // is needed before the next show.
                isAdLoad = false;
            }
        }

        @Override
        public void setContentAd(InterstitialAd interstitialAd) {

        }

        @Override
        public long getExpiredTime() {
            // A fixed value of 3,600,000 is returned for every ad, whatever the placement or the
            // loaded content.
            return 3600000L;
        }

        /** The interstitial's base of another version answered this for its adapters: no video events are wired here. */
        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }
    }

}
