/*
 * Plugs JD interstitial ads into the mediation framework. The outer network class reports whether
 * the JD SDK class is present and forwards init to JDInitHelper. loadAd creates a
 * JDStaticInterstitialExpressAd and calls load. The inner class's onHulkAdLoad checks init status
 * and placement id, then builds a JadInterstitial whose listener turns SDK events into succeed,
 * fail and notify calls. An ad counts as ready only after it renders. show needs a live Activity,
 * and destroy releases the JadInterstitial.
 */
package org.brilaria.mediation.jd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.sdk.core.ads.fullscreen.AdBase;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdStyle;
import app.ads.splash.DisplayUtils;
import app.ads.splash.NameValue;
import app.ad.crawl.base.AdCrawler;
import app.util.ValidationUtils;

import app.link.route.deeplink.StringDecoder;

@SuppressWarnings("unused")
@SuppressLint("LongLogTag")
public class JDInterstitialExpressAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    /**
     * Replaced on every loadAd call, so destroy reaches only the most recent wrapper.
     */
    public JDStaticInterstitialExpressAd jdStaticInterstitialExpressAd;

    @Override
    public boolean isSupport() {
        boolean result = false;
        try {
            // Returns true when the named class loads; any Throwable, such as
            // ClassNotFoundException, leaves the result false.
            result = Class.forName(StringDecoder.decode("")) != null;
        } catch (Throwable ignore) {
        }
        return result;
    }

    @Override
    public void loadAd(Context context, AdLoadConfig crawlerHelper, AdStateListener adListener) {
        // The previous wrapper, if any, is not destroyed here before the new one replaces it.
        jdStaticInterstitialExpressAd = new JDStaticInterstitialExpressAd(context, crawlerHelper, adListener);
        jdStaticInterstitialExpressAd.load();
    }

    @Override
    public void destroy() {
        if (jdStaticInterstitialExpressAd != null) {
            jdStaticInterstitialExpressAd.destroy();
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
    public void init(Context applicationContext) {
        super.init(applicationContext);
        // Network init also starts JD SDK setup, which returns at once if it has already
        // succeeded.
        JDInitHelper.init(applicationContext);
    }

    public static class JDStaticInterstitialExpressAd extends AdBase<JadInterstitial> {

        /**
         * Assigned when the ad is created in loadInteractionAd and again in onHulkAdSucceed.
         */
        public JadInterstitial mJadInterstitial;
        /**
         * Set true only on render success and never reset afterwards.
         */
        public boolean isAdLoaded;

        public JDStaticInterstitialExpressAd(Context context, AdLoadConfig crawlerHelper, AdStateListener listener) {
            super(context, crawlerHelper, listener);
        }

        private void loadInteractionAd(String slotId) {
            Log.d(TAG, StringDecoder.decode("") + slotId);
            // The requested size is screen width by one and a half times that width, so a 1080 px
            // wide screen asks for 1080 by 1620.
            JadPlacementParams jadPlacementParams = new JadPlacementParams.Builder()
                    .setPlacementId(slotId) //传入获得的广告代码位ID
                    .setSize(DisplayUtils.getScreenWidthPixels(mContext), DisplayUtils.getScreenWidthPixels(mContext) * 3.0f / 2.0f).build();

            mJadInterstitial = new JadInterstitial(mContext, jadPlacementParams, new JadListener() {
                @Override
                public void onAdLoadSuccess() {
                    // Load success alone reports nothing, because succeed is called only from
                    // onAdRenderSuccess.
                    if (mJadInterstitial != null) {
                        String jadExtra = mJadInterstitial.getJadExtra();//请求广告成功后，获取广告jsonString
                    }
                }

                @Override
                public void onAdLoadFailed(int errorCode, String message) {
                    // Load failures map to LOAD_FAILED, with the SDK's error code and message
                    // added to the detail text.
                    AdErrorCode loadFailed = AdErrorCode.LOAD_FAILED;
                    NameValue adError = new NameValue(loadFailed.errorCode, loadFailed.errorMessage);
                    fail(adError, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + message + StringDecoder.decode("")));
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    // Rendering is the point where the ad is marked loaded and handed to succeed.
                    isAdLoaded = true;
                    succeed(mJadInterstitial);
                }

                @Override
                public void onAdRenderFailed(int errorCode, String message) {
                    // Render failures use the RENDER_FAILED code, while load failures use
                    // LOAD_FAILED.
                    NameValue adError = new NameValue(AdErrorCode.RENDER_FAILED.errorCode, StringDecoder.decode(""));
                    fail(adError, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + message + StringDecoder.decode("")));
                }

                @Override
                public void onAdExposure() {
                    // Exposure, click and dismiss events go straight to the base class notifiers.
                    notifyAdExposure();
                }

                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    notifyAdDismissed();
                }
            });
            mJadInterstitial.loadAd();
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The supplier reads the field each time it is called, so after onHulkAdDestroy sets
            // the field to null the crawler sees an absent ad.
            return new AdvertiserCrawlers.JDInterstitialAdCrawler(() -> Optional.fromNullable(mJadInterstitial));
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public void show() {
            boolean success = false;
            // Shows only on an Activity still held by the shared Builder; otherwise it reports
            // NO_ACTIVITY through fail.
            WeakReference<Activity> weakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (weakReference != null && weakReference.get() != null) {
                mJadInterstitial.showInterstitialAd(weakReference.get());
                success = true;
            }
            if (!success) {
                AdErrorCode showFailed = AdErrorCode.NO_ACTIVITY; // SHOW_FAILED: no activity to show on
                NameValue adError = new NameValue(showFailed.errorCode, showFailed.errorMessage);
                fail(adError, adError.value);
            }
        }

        @Override
        public void onHulkAdLoad() {
            // When the SDK is not set up yet, this starts setup but still fails this load with
            // NOT_INITIALIZED, so the caller must request again.
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                AdErrorCode notInitialized = AdErrorCode.NOT_INITIALIZED;
                NameValue adError = new NameValue(notInitialized.errorCode, notInitialized.errorMessage);
                fail(adError, adError.value);
                return;
            }
            // An empty placement id fails with PLACEMENT_EMPTY before any SDK request is made.
            if (TextUtils.isEmpty(mPlacementId)) {
                AdErrorCode emptyPlacement = AdErrorCode.PLACEMENT_EMPTY;
                NameValue adError = new NameValue(emptyPlacement.errorCode, emptyPlacement.errorMessage);
                fail(adError, adError.value);
                return;
            }
            loadInteractionAd(mPlacementId);
        }

        @Override
        public long getExpiredTime() {
            // The ad expires after thirty minutes, which is 1,800,000 ms.
            return DateUtils.MINUTE_IN_MILLIS * 30;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            // Setting the field to null makes a repeat destroy do nothing and makes the crawler's
            // supplier return absent.
            if (mJadInterstitial != null) {
                mJadInterstitial.destroy();
                mJadInterstitial = null;
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public void setContentAd(JadInterstitial ad) {

        }

        @Override
        public BaseAdSource<JadInterstitial> onHulkAdSucceed(JadInterstitial ad) {
            // Stores the succeeded ad and returns this wrapper as the ad source.
            mJadInterstitial = ad;
            return this;
        }
    }
}
