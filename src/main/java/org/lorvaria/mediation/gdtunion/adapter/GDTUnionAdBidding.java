package org.lorvaria.mediation.gdtunion.adapter;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.ads.tracking.mediation.AdReportKit.BaseAd;
import app.bidding.loader.BidOutcome;
import app.bidding.loader.BiddingListener;
import app.util.OptionalProvider;

/**
 * The GDT network's part in the app's bidding (written from the GDT adapter's calls, as the Baidu and Kwad
 * biddings are): a loaded ad's price is its eCPM level, and the SDK is told when its ad won.
 */
public abstract class GDTUnionAdBidding {

    @NonNull
    public abstract Optional<Integer> eCPM();

    public abstract void biddingSucceed(int price);

    @NonNull
    public static GDTUnionAdBidding ofUnifiedInterstitialAD(@NonNull final OptionalProvider<UnifiedInterstitialAD> thirdAdProvider) {
        return new GDTUnionAdBidding() {
            @NonNull
            @Override
            public Optional<Integer> eCPM() {
                final Optional<UnifiedInterstitialAD> ad = thirdAdProvider.get();
                return ad.isPresent() ? Optional.of(ad.get().getECPMLevel()) : Optional.<Integer>absent();
            }

            @Override
            public void biddingSucceed(int price) {
                final Optional<UnifiedInterstitialAD> ad = thirdAdProvider.get();
                if (ad.isPresent()) {
                    ad.get().sendWinNotification(price);
                }
            }
        };
    }

    /** Tells the SDK its ad won when the bidding's pending result is this ad. */
    public final void processBiddingResult(@NonNull BiddingListener.BiddingResponse bidResult, @NonNull BaseAd<?> baseAd) {
        final Optional<BidOutcome.AdBid> pending = bidResult.getPendingResult();
        if (pending.isPresent() && pending.get().isForAd(baseAd)) {
            biddingSucceed(pending.get().getEcpm().or(0));
        }
    }
}
