/*
 * Adapts KsAdSDK interstitial ads to the mediation core's custom-network contract. loadAd first
 * asks the shared KwadInitializer to initialize and only then builds a KwadStaticInterstitialAd
 * and loads it; if initialization fails, the listener gets a NOT_INITIALIZED error and no ad
 * object is created. The inner class turns the placement id into a number, requests one
 * interstitial and keeps the first returned ad in ksInterstitialAd. That one field drives loaded
 * state, video type, bidding eCPM and the advertiser crawler. show needs a loaded ad and a live
 * activity, routes SDK interaction callbacks to the base notify methods, then displays the ad.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.sdk.core.ads.fullscreen.AdBase;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.ad.crawl.base.AdCrawler;
import app.bidding.loader.BiddingListener;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import ads.mediation.core.params.AdStyle;
import app.util.ValidationUtils;
import app.util.IntegerParser;

import app.link.route.deeplink.StringDecoder;

public class KwadNewInterstitialAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxIwQdcDsZBBh4MQ==");
    public static final boolean DEBUG = false;

    /**
     * Assigned only in the init-success callback of loadAd, so it stays null until the SDK is
     * ready, which is why destroy checks it; a later loadAd replaces the previous instance without
     * destroying it.
     */
    public KwadStaticInterstitialAd kwadStaticInterstitialAd;

    @Override
    public void destroy() {
        if (kwadStaticInterstitialAd != null) {
            kwadStaticInterstitialAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Ch1XZA==");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Ch0=");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Only starts SDK setup here; loadAd still waits for the initializer's callback before
        // requesting an ad.
        AdSdkRegistry.get(KwadInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // Probes for an SDK class by its decoded name; catching Throwable means a missing
            // class makes the network report unsupported instead of throwing.
            Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final AdLoadConfig interstitialRequestParameter,
                       final AdStateListener customEventListener) {

        // All loading happens inside the callback, so nothing is requested from the SDK before
        // initialization has succeeded.
        AdSdkRegistry.get(KwadInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override public void onSuccess() {
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                kwadStaticInterstitialAd.load();
            }

            @Override public void onFailure() {
                NameValue error = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                customEventListener.onAdReady(error, null); // onAdFailed: the core's failure answer
            }
        });
    }

    public static class KwadStaticInterstitialAd extends AdBase<KsInterstitialAd> {
        public KsInterstitialAd ksInterstitialAd;

        /**
         * Field initializers run before ksInterstitialAd is set, so bidding gets a supplier that
         * reads the field at call time rather than capturing the null it holds now.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsInterstitialAd(() -> Optional.fromNullable(ksInterstitialAd));

        public KwadStaticInterstitialAd(Context mContext, AdLoadConfig interstitialRequestParameter, AdStateListener mCustomEventStaticAdListener) {
            super(mContext, interstitialRequestParameter, mCustomEventStaticAdListener);
        }

        @NonNull
        @Override public AdCrawler<?> getAdvertiserCrawler() {
            // The crawler also reads the ad lazily through a supplier, so it sees whichever ad is
            // loaded when it runs.
            return new AdvertiserCrawlers.KsInterstitialAdCrawler(() -> Optional.fromNullable(ksInterstitialAd));
        }

        @Override
        @NonNull
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isAdLoaded() {
            // Loaded means an ad has been stored by onInterstitialAdLoad; nothing in this class
            // sets the field back to null.
            return ksInterstitialAd != null;
        }

        @Override
        public boolean isVideoType() {
            // material type 1 is a video ad
            return ksInterstitialAd != null && ksInterstitialAd.getMaterialType()
                    == 1;
        }

        @Override
        public void onHulkAdLoad() {
            // For example, a placement id of "12345" parses to 12345L, while an empty or
            // non-numeric id fails with PLACEMENT_EMPTY and no SDK request is made.
            Optional<Long> longOptional = IntegerParser.parseLong(mPlacementId);
            if (!longOptional.isPresent()) {
                NameValue error = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode,
                    AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(error, error.name);
                return;
            }

            long placementId = longOptional.get();
            try {
                // adNum(1) asks for a single ad, which matches onInterstitialAdLoad using only the
                // first list element.
                KsScene scene = new KsScene.Builder(placementId).adNum(1).build();
                KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // The SDK's numeric code is mapped to a core error, and the message passes
                        // the code and text, wrapped in decoded separators, to
                        // ValidationUtils.format with sourceTypeTag.
                        NameValue error = Converts.convertErrorCode(code, msg);
                        fail(error, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("SQ==") + code
                                + StringDecoder.decode("TQ==")
                                + msg + StringDecoder.decode("SA==")));
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                        // A null or empty list is reported as NO_FILL rather than success, so
                        // isAdLoaded stays false.
                        if (list != null && list.size() > 0) {
                            ksInterstitialAd = list.get(0);
                            if (mBaseAdParameter != null) {
                                mBaseAdParameter.pageIndex = ksInterstitialAd.getECPM();
                            }
                            // Hands the stored ad to the base class, which then calls
                            // onHulkAdSucceed.
                            succeed(ksInterstitialAd);
                        } else {
                            NameValue error = new NameValue(AdErrorCode.NO_FILL.errorCode,
                                AdErrorCode.NO_FILL.errorMessage);
                            fail(error, ValidationUtils.format(sourceTypeTag,
                                StringDecoder.decode("SQ==") + error.name + StringDecoder.decode("TQ==") + error.value + StringDecoder.decode("SA==")));
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override public boolean isBiddingSupported() {
            return true;
        }

        @Override public void setContentAd(KsInterstitialAd contentAd) {
            // nothing to do
        }

        /**
         * The adapter itself acts as the ad source because the SDK ad is already kept in
         * ksInterstitialAd.
         */
        @Override public BaseAdSource<KsInterstitialAd> onHulkAdSucceed(KsInterstitialAd contentAd) {
            return this;
        }

        @Override public void onHulkAdDestroy() {
        }

        @Override public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse BidResult) {
            // Passes this instance so the shared bidding helper can act on this ad with the
            // auction result.
            bidding.processBiddingResult(BidResult, this);
        }

        @Override
        public void show() {
            // If no ad has loaded, show returns without showing anything or reporting an error.
            if (isAdLoaded()) {
                // The activity comes from a shared holder as a weak reference; a null or cleared
                // reference fails with NO_ACTIVITY, using the error code as the message too.
                WeakReference<Activity> ref = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                if (ref == null || ref.get() == null) {
                    fail(new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage),
                            AdErrorCode.NO_ACTIVITY.errorCode);
                    return;
                }

                // 广告互动监听器
                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onVideoPlayStart() {
                        // empty callback
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        // empty callback
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onPageDismiss() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        // The end of video playback is passed to the base class as a completion
                        // event.
                        doOnVideoCompletion();
                    }

                    @Override
                    public void onSkippedAd() {
                        // empty callback
                    }
                });

                // The core is told a show is starting before the SDK call that actually displays
                // the ad.
                notifyCallShowAd();

                // Shows on the held activity with a default play config from an empty builder.
                ksInterstitialAd.showInterstitialAd(ref.get(), new KsVideoPlayConfig.Builder().build());
            }
        }
    }
}
