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

import app.ads.core.base.ad.AdEventCallback;
import app.ads.core.base.ad.AppConfig;
import app.ads.core.base.common.ActivityHolder;
import app.ads.splash.AdLoadConfig;
import app.ads.splash.NameValue;
import app.ad.crawl.base.AdCrawler;
import app.ads.core.base.params.CountingInputStream;
import app.bidding.loader.BiddingListener;
import app.ads.sdk.AdInitializer;
import app.ads.core.init.AdManager;
import app.ads.core.style.AdStyle;
import app.util.IntegerParser;
import app.ads.core.util.ProgressCallback;

import app.link.route.deeplink.StringDecoder;

/**
 * Interstitial adapter backed by Kwad full-screen video ads.
 */
@Deprecated
public class KwadInterstitialAd extends BaseCustomNetWork<CountingInputStream, AdEventCallback> {

    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxJA8eXCceFQNNPAwNK10=");

    public KwadStaticInterstitialAd kwadStaticInterstitialAd;

    @Override
    public void destroy() {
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
        AdManager.get(KwadInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, CountingInputStream interstitialRequestParameter, AdEventCallback customEventListener) {
        AdManager.get(KwadInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                kwadStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                customEventListener.onAdFailed(new NameValue(AdLoadConfig.INIT_FAILED.code, AdLoadConfig.INIT_FAILED.message), null);
            }
        });
    }

    public static class KwadStaticInterstitialAd extends AppConfig<KsFullScreenVideoAd> {

        public KsFullScreenVideoAd ksFullScreenVideoAd;
        public final KwadAdBidding bidding = KwadAdBidding.ofKsFullScreenVideoAd(() -> Optional.fromNullable(ksFullScreenVideoAd));

        public KwadStaticInterstitialAd(Context context, CountingInputStream interstitialRequestParameter, AdEventCallback customEventListener) {
            super(context, interstitialRequestParameter, customEventListener);
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.KsFullScreenVideoAdCrawler(() -> Optional.fromNullable(ksFullScreenVideoAd));
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isAdLoaded() {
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
            final Optional<Long> keywordOptional = IntegerParser.parseLong(mPlacementId);
            if (keywordOptional.isPresent()) {
                long placementId = keywordOptional.get();
                try {
                    KsScene scene = new KsScene.Builder(placementId)
                            .adNum(1) // 请求广告数量为1
                            .build();
                    KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            NameValue error = Converts.convertErrorCode(i, s);
                            fail(error, ProgressCallback.log(sourceTypeTag, StringDecoder.decode("SQ==") + i + StringDecoder.decode("TQ==") + s + StringDecoder.decode("SA==")));
                        }

                        @Override
                        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                            if (list != null && list.size() > 0) {
                                ksFullScreenVideoAd = list.get(0);
                                if(mBaseAdParameter!=null) {
                                    mBaseAdParameter.pageIndex = ksFullScreenVideoAd.getECPM();
                                }
                                succeed(ksFullScreenVideoAd);
                            } else {
                                NameValue error = new NameValue(AdLoadConfig.NO_FILL.code, AdLoadConfig.NO_FILL.message);
                                fail(error, ProgressCallback.log(sourceTypeTag, StringDecoder.decode("SQ==") + error.name + StringDecoder.decode("TQ==") + error.value + StringDecoder.decode("SA==")));
                            }
                        }

                        @Override
                        public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                        }
                    });
                } catch (Exception e) {
                }
            } else {
                NameValue error = new NameValue(AdLoadConfig.INVALID_PLACEMENT.code, AdLoadConfig.INVALID_PLACEMENT.message);
                fail(error, error.name);
            }
        }

        @Override
        public AppConfig<KsFullScreenVideoAd> onHulkAdSucceed(KsFullScreenVideoAd ad) {
            return this;
        }

        @Override
        public void setContentAd(KsFullScreenVideoAd ad) {

        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.FULLSCREEN;
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse BidResult) {
            bidding.processBiddingResult(BidResult, this);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void show() {
            if (isAdLoaded()) {
                final WeakReference<Activity> activity = ActivityHolder.getInstance().getActivity();
                if (activity == null || activity.get() == null) {
                    NameValue error = new NameValue(AdLoadConfig.ACTIVITY_NULL.code, AdLoadConfig.ACTIVITY_NULL.message);
                    fail(error, AdLoadConfig.ACTIVITY_NULL.code);
                    return;
                }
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
                    public void onVideoPlayError(int i, int i1) {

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
                notifyCallShowAd();
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                ksFullScreenVideoAd.showFullScreenVideoAd(activity.get(), config);
            }
        }
    }
}
