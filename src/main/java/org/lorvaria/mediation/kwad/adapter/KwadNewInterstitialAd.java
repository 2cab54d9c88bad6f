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

import core.ads.sdk.api.params.CountingInputStream;
import core.ads.sdk.api.ad.StaticAd;
import core.ads.sdk.api.ad.AdEventCallback;
import core.ads.sdk.api.common.ActivityHolder;
import app.ads.splash.AdLoadConfig;
import app.ads.splash.NameValue;
import app.ad.crawl.base.AdCrawler;
import core.ads.sdk.bidding.Bidding;
import app.ads.sdk.AdInitializer;
import core.ads.sdk.init.AdManager;
import core.ads.sdk.style.AdStyle;
import core.ads.sdk.util.ErrorReports;
import app.util.IntegerParser;

import app.link.route.deeplink.StringDecoder;

public class KwadNewInterstitialAd extends BaseCustomNetWork<CountingInputStream, AdEventCallback> {
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxIwQdcDsZBBh4MQ==");
    public static final boolean DEBUG = false;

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
        AdManager.get(KwadInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final CountingInputStream interstitialRequestParameter,
                       final AdEventCallback customEventListener) {

        AdManager.get(KwadInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override public void onSuccess() {
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                kwadStaticInterstitialAd.load();
            }

            @Override public void onFailure() {
                NameValue error = new NameValue(AdLoadConfig.SDK_INIT_FAILED.code, AdLoadConfig.SDK_INIT_FAILED.message);
                customEventListener.onAdFailed(error, null);
            }
        });
    }

    public static class KwadStaticInterstitialAd extends StaticAd<KsInterstitialAd> {
        public KsInterstitialAd ksInterstitialAd;

        public final KwadAdBidding bidding = KwadAdBidding.ofKsInterstitialAd(() -> Optional.fromNullable(ksInterstitialAd));

        public KwadStaticInterstitialAd(Context mContext, CountingInputStream interstitialRequestParameter, AdEventCallback mCustomEventStaticAdListener) {
            super(mContext, interstitialRequestParameter, mCustomEventStaticAdListener);
        }

        @NonNull
        @Override public AdCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.KsInterstitialAdCrawler(() -> Optional.fromNullable(ksInterstitialAd));
        }

        @Override
        @NonNull
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isAdLoaded() {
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
            Optional<Long> longOptional = IntegerParser.parseLong(mPlacementId);
            if (!longOptional.isPresent()) {
                NameValue error = new NameValue(AdLoadConfig.INVALID_PLACEMENT_ID.code,
                    AdLoadConfig.INVALID_PLACEMENT_ID.message);
                fail(error, error.name);
                return;
            }

            long placementId = longOptional.get();
            try {
                KsScene scene = new KsScene.Builder(placementId).adNum(1).build();
                KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        NameValue error = Converts.convertErrorCode(code, msg);
                        fail(error, ErrorReports.report(sourceTypeTag, StringDecoder.decode("SQ==") + code
                                + StringDecoder.decode("TQ==")
                                + msg + StringDecoder.decode("SA==")));
                    }

                    @Override
                    public void onRequestResult(int i) {
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                        if (list != null && list.size() > 0) {
                            ksInterstitialAd = list.get(0);
                            if (mBaseAdParameter != null) {
                                mBaseAdParameter.pageIndex = ksInterstitialAd.getECPM();
                            }
                            succeed(ksInterstitialAd);
                        } else {
                            NameValue error = new NameValue(AdLoadConfig.NO_FILL.code,
                                AdLoadConfig.NO_FILL.message);
                            fail(error, ErrorReports.report(sourceTypeTag,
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

        @Override public StaticAd<KsInterstitialAd> onHulkAdSucceed(KsInterstitialAd contentAd) {
            return this;
        }

        @Override public void onHulkAdDestroy() {
        }

        @Override public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public void onReceive(@NonNull Bidding.BiddingResponse BidResult) {
            bidding.processBiddingResult(BidResult, this);
        }

        @Override
        public void show() {
            if (isAdLoaded()) {
                WeakReference<Activity> ref = ActivityHolder.getInstance().getActivity();
                if (ref == null || ref.get() == null) {
                    fail(new NameValue(AdLoadConfig.ACTIVITY_NOT_FOUND.code, AdLoadConfig.ACTIVITY_NOT_FOUND.message),
                            AdLoadConfig.ACTIVITY_NOT_FOUND.code);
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
                    public void onVideoPlayError(int i, int i1) {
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
                        doOnVideoCompletion();
                    }

                    @Override
                    public void onSkippedAd() {
                        // empty callback
                    }
                });

                notifyCallShowAd();

                ksInterstitialAd.showInterstitialAd(ref.get(), new KsVideoPlayConfig.Builder().build());
            }
        }
    }
}
