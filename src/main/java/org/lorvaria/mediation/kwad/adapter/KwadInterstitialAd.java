/*
 * Adapts a Kwad full-screen video ad to the mediation core's interstitial slot. loadAd asks the
 * shared KwadInitializer to initialize. On success it builds a fresh KwadStaticInterstitialAd and
 * starts its load. On failure it reports NOT_INITIALIZED to the listener. The nested class
 * requests one ad for a numeric placement id and keeps the first result in ksFullScreenVideoAd,
 * which the bidding helper and the crawler read later through suppliers. show needs a loaded ad
 * and a live activity, routes the SDK's interaction events to the core's notify methods, and then
 * starts playback.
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
import app.ads.splash.NameValue;
import app.ad.crawl.base.AdCrawler;
import app.bidding.loader.BiddingListener;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import ads.mediation.core.params.AdStyle;
import app.util.IntegerParser;
import app.util.ValidationUtils;

import app.link.route.deeplink.StringDecoder;

/**
 * Interstitial adapter backed by Kwad full-screen video ads.
 */
@Deprecated
public class KwadInterstitialAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {

    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxJA8eXCceFQNNPAwNK10=");

    /**
     * Replaced with a new instance each time initialization succeeds in loadAd, so it always
     * refers to the latest load attempt; it stays null until the first success.
     */
    public KwadStaticInterstitialAd kwadStaticInterstitialAd;

    @Override
    public void destroy() {
        // The null check covers destroy arriving before any initialization has succeeded.
        if (kwadStaticInterstitialAd != null) {
            kwadStaticInterstitialAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Ch0I");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Ch0=");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Uses the same registry-held KwadInitializer instance that loadAd later asks to
        // initialize.
        AdSdkRegistry.get(KwadInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        // The class name is decoded at runtime and only its loadability matters; catching
        // Throwable turns a missing class or a linkage error into false instead of a crash.
        try {
            Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, AdLoadConfig interstitialRequestParameter, AdStateListener customEventListener) {
        // The ad object is created and loaded only inside the success callback, so no load request
        // is issued until initialization reports back.
        AdSdkRegistry.get(KwadInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                kwadStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                customEventListener.onAdReady(new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage), null); // onAdFailed: the core's failure answer
            }
        });
    }

    public static class KwadStaticInterstitialAd extends AdBase<KsFullScreenVideoAd> {

        /**
         * Written by the load callback and read by isAdLoaded, show and the two suppliers below.
         */
        public KsFullScreenVideoAd ksFullScreenVideoAd;
        /**
         * The lambda reads the field each time it is called, so bidding sees the ad assigned after
         * loading rather than the null present at construction.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsFullScreenVideoAd(() -> Optional.fromNullable(ksFullScreenVideoAd));

        public KwadStaticInterstitialAd(Context context, AdLoadConfig interstitialRequestParameter, AdStateListener customEventListener) {
            super(context, interstitialRequestParameter, customEventListener);
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // Same lazy read as the bidding supplier; a crawler created before the load completes
            // sees the ad once it arrives.
            return new AdvertiserCrawlers.KsFullScreenVideoAdCrawler(() -> Optional.fromNullable(ksFullScreenVideoAd));
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isAdLoaded() {
            // Both checks are needed: the field is null until a load succeeds, and isAdEnable lets
            // the SDK veto an ad it holds.
            return ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable();
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            // The placement id must parse as a long, for example "12345" becomes 12345L; when
            // parsing yields no value the load fails at once with PLACEMENT_EMPTY.
            final Optional<Long> keywordOptional = IntegerParser.parseLong(mPlacementId);
            if (keywordOptional.isPresent()) {
                long placementId = keywordOptional.get();
                try {
                    KsScene scene = new KsScene.Builder(placementId)
                            .adNum(1) // 请求广告数量为1
                            .build();
                    // The request is asynchronous; exactly one of the callbacks below decides the
                    // outcome by calling succeed or fail.
                    KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            // Converts maps the SDK's code and message to the core's NameValue;
                            // the log text joins the same code and message with decoded
                            // separators.
                            NameValue error = Converts.convertErrorCode(i, s);
                            fail(error, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("SQ==") + i + StringDecoder.decode("TQ==") + s + StringDecoder.decode("SA==")));
                        }

                        @Override
                        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                            // With adNum set to 1 only the first entry is used; a null or empty
                            // list is reported as NO_FILL rather than as success.
                            if (list != null && list.size() > 0) {
                                ksFullScreenVideoAd = list.get(0);
                                if(mBaseAdParameter!=null) {
                                    mBaseAdParameter.pageIndex = ksFullScreenVideoAd.getECPM();
                                }
                                succeed(ksFullScreenVideoAd);
                            } else {
                                NameValue error = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                                fail(error, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("SQ==") + error.name + StringDecoder.decode("TQ==") + error.value + StringDecoder.decode("SA==")));
                            }
                        }

                        @Override
                        public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                        }
                    });
                } catch (Exception e) {
                }
            } else {
                NameValue error = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(error, error.name);
            }
        }

        @Override
        public BaseAdSource<KsFullScreenVideoAd> onHulkAdSucceed(KsFullScreenVideoAd ad) {
            return this;
        }

        @Override
        public void setContentAd(KsFullScreenVideoAd ad) {

        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL; // FULLSCREEN: a full-screen interstitial
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse BidResult) {
            // Hands the auction outcome to the shared bidding helper, passing this ad source so
            // the helper can act on it.
            bidding.processBiddingResult(BidResult, this);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void show() {
            // Calling show before a successful load, or after the SDK disables the ad, does
            // nothing.
            if (isAdLoaded()) {
                // The activity comes through a WeakReference from a shared singleton, so both a
                // null reference and a cleared one end in a NO_ACTIVITY failure.
                final WeakReference<Activity> activity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                if (activity == null || activity.get() == null) {
                    NameValue error = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage);
                    fail(error, AdErrorCode.NO_ACTIVITY.errorCode);
                    return;
                }
                // The listener is attached before playback starts so events from this play are
                // delivered. Play start maps to displayed, play end to completion, and page
                // dismissal to dismissed.
                ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onPageDismiss() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {

                    }

                    @Override
                    public void onVideoPlayEnd() {
                        doOnVideoCompletion();
                    }

                    @Override
                    public void onVideoPlayStart() {
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Records the show request just before playback; the displayed notification comes
                // later from onVideoPlayStart.
                notifyCallShowAd();
                // A default play configuration is used with no custom options.
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                ksFullScreenVideoAd.showFullScreenVideoAd(activity.get(), config);
            }
        }
    }
}
