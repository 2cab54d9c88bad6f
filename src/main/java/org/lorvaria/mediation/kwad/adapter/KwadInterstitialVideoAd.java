/*
 * Adapts the Kwad full-screen video SDK to the mediation core as a bidding-capable interstitial
 * network. loadAd waits for the shared Kwad initializer, then creates a KwadStaticInterstitialAd
 * and starts its load. That inner object requests one ad for a numeric placement id, keeps the
 * first ad returned and reports the outcome through AdBase's succeed and fail. Its show method
 * needs a loaded ad and a live Activity, routes the SDK's playback callbacks to the core's notify
 * methods, then starts playback. Bidding price and crawler data are read on demand from the SDK ad
 * currently held.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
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
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import app.ads.splash.NameValue;
import app.ad.crawl.base.AdCrawler;
import app.bidding.loader.BiddingListener;
import ads.mediation.core.params.AdStyle;
import app.util.IntegerParser;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

public class KwadInterstitialVideoAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxJA8eXCceFQNNPAwNPFAxCA4rXQ==");
    public static final boolean DEBUG = false;

    /**
     * Null until an initialization succeeds, and replaced on every successful load, so destroy
     * only reaches the most recent inner ad.
     */
    public KwadStaticInterstitialAd kwadStaticInterstitialAd;

    @Override
    public void init(Context context) {
        super.init(context);

        AdSdkRegistry.get(KwadInitializer.class).init(context); // preInit: the registry's start
    }

    @Override
    public void loadAd(final Context context, AdLoadConfig interstitialRequestParameter, final AdStateListener customEventListener) {
        // Initialization is requested on every load, and the inner ad is only built in onSuccess,
        // so no SDK load call is made before the Kwad SDK reports ready.
        AdSdkRegistry.get(KwadInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                kwadStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                // No inner ad is created on this path, so the field keeps whatever instance an
                // earlier load left there.
                NameValue adError = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                customEventListener.onAdReady(adError, null); // onLoadFailed: the core's failure answer
            }
        });
    }

    @Override
    public boolean isSupport() {
        // Support is decided by looking a class up by name; any Throwable, including linkage
        // errors, is swallowed and reported as unsupported.
        try {
            Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Ch0=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Ch1fIw==");
    }

    @Override
    public void destroy() {
        // Guards against destroy arriving before any initialization has succeeded.
        if (kwadStaticInterstitialAd != null) {
            kwadStaticInterstitialAd.destroy();
        }
    }

    public static class KwadStaticInterstitialAd extends AdBase<KsFullScreenVideoAd> {
        public KsFullScreenVideoAd ksFullScreenVideoAd;

        /**
         * The supplier reads the field each time it is called, so bidding sees the ad assigned
         * later in the load callback rather than the null present at construction.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsFullScreenVideoAd(() -> Optional.fromNullable(ksFullScreenVideoAd));


        public KwadStaticInterstitialAd(final Context context, final AdLoadConfig adCrawlerHelper, final AdStateListener adStatusListener) {
            super(context, adCrawlerHelper, adStatusListener);
        }


        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // Each call builds a new crawler, and it reads the current ad through the same
            // on-demand supplier.
            return new AdvertiserCrawlers.KsFullScreenVideoAdCrawler(() -> Optional.fromNullable(ksFullScreenVideoAd));
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isAdLoaded() {
            // Both a stored ad and the SDK's own enabled flag are required; show uses this as its
            // only readiness check.
            return ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable();
        }

        @Override
        public void onHulkAdLoad() {
            // KsScene takes a numeric id, so the placement id must parse as a long; when parsing
            // yields no value, the PLACEMENT_EMPTY branch fails without calling the SDK.
            Optional<Long> longOptional = IntegerParser.parseLong(mPlacementId);
            if (longOptional.isPresent()) {

                long mLong = longOptional.get();
                try {
                    // A single ad is requested, which matches the success callback keeping only
                    // list element 0.
                    KsScene scene = new KsScene.Builder(mLong).adNum(1).build();
                    KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            // SDK error codes are translated to the core's NameValue form, while
                            // the log message keeps the raw code and text.
                            NameValue adError = Converts.convertErrorCode(code, msg);
                            fail(adError, ValidationUtils.buildMessage(sourceTypeTag, new StringBuilder(StringDecoder.decode("SQ==")).append(code).append(StringDecoder.decode("TQ==")).append(msg).append(StringDecoder.decode("SA==")).toString()));
                        }

                        @Override
                        public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                        }

                        @Override
                        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                            // A null or empty result list counts as no fill and is reported as
                            // NO_FILL instead of an SDK error.
                            if (list != null && list.size() > 0) {
                                // Only the first ad is kept; any further entries are dropped.
                                ksFullScreenVideoAd = list.get(0);
                                if (mBaseAdParameter != null) {
                                    mBaseAdParameter.pageIndex = ksFullScreenVideoAd.getECPM();
                                }
                                succeed(ksFullScreenVideoAd);
                            } else {
                                NameValue adError = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                                fail(adError, ValidationUtils.buildMessage(sourceTypeTag, new StringBuilder(StringDecoder.decode("SQ==")).append(adError.name).append(StringDecoder.decode("TQ==")).append(adError.value).append(StringDecoder.decode("SA==")).toString()));
                            }
                        }
                    });
                } catch (Exception e) {
                }
            } else {
                NameValue adError = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                // On this path the failure message is just the error's name.
                fail(adError, adError.name);
            }
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public BaseAdSource<KsFullScreenVideoAd> onHulkAdSucceed(KsFullScreenVideoAd ksFullScreenVideoAd) {
            // The SDK ad is already stored in the field by the load callback, so the adapter
            // itself is returned as the source.
            return this;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL; // FULL_SCREEN_VIDEO: a full-screen interstitial
        }

        @Override
        public void setContentAd(KsFullScreenVideoAd ad) {
        }

        @Override
        public void show() {
            // When nothing is loaded, show returns without any callback, unlike a missing
            // Activity, which reports NO_ACTIVITY.
            if (!isAdLoaded()) {
                return;
            }
            // The Activity comes from a shared holder as a weak reference, so both a null
            // reference and a cleared referent are rejected.
            WeakReference<Activity> weakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (weakReference == null || weakReference.get() == null) {
                NameValue error = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage);
                fail(error, AdErrorCode.NO_ACTIVITY.errorCode);
                return;
            }
            // The listener is attached before showFullScreenVideoAd is called, so the
            // playback-start callback already has a receiver.
            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onVideoPlayError(int code, int extra) {
                }

                @Override
                public void onVideoPlayStart() {
                    // The start of playback, not the show call, is what the core counts as the ad
                    // being displayed.
                    notifyAdDisplayed();
                }

                @Override
                public void onVideoPlayEnd() {
                    // The end of playback triggers completion, while a skip and a play error
                    // produce no callback here.
                    doOnVideoCompletion();
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onPageDismiss() {
                    // Closing the ad page is the only event mapped to dismissal.
                    notifyAdDismissed();
                }
            });
            // This is raised before the SDK call, so it marks the show request, while
            // onVideoPlayStart marks the actual display.
            notifyCallShowAd();
            // A default play configuration is used, with no builder options set.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
            ksFullScreenVideoAd.showFullScreenVideoAd(weakReference.get(), config);


        }


        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse response) {
            // Bidding results go to the shared bidding helper, with this ad passed in so the
            // helper can act on it.
            bidding.processBiddingResult(response, this);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }
    }

}
