package org.lorvaria.mediation.baidu.adapter;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.google.common.base.Optional;
import com.google.common.primitives.Ints;

import app.ads.tracking.mediation.AdReportKit.BaseAd;
import app.bidding.loader.BidOutcome;
import app.bidding.loader.BiddingListener;
import app.util.OptionalProvider;

/**
 * The Baidu network's part in the app's bidding (written from the Baidu adapters' calls, as the Kwad and
 * MeiShu biddings are): a loaded ad's price is its eCPM level, and the SDK is told when its ad won.
 */
public abstract class BaiduAdBidding {

    @NonNull
    public abstract Optional<Integer> eCPM();

    public abstract void biddingSucceed(int price);

    @NonNull
    public static BaiduAdBidding ofNativeResponse(@NonNull final OptionalProvider<NativeResponse> thirdAdProvider) {
        return new BaiduAdBidding() {
            @NonNull
            @Override
            public Optional<Integer> eCPM() {
                final Optional<NativeResponse> response = thirdAdProvider.get();
                if (!response.isPresent() || response.get().getECPMLevel() == null) {
                    return Optional.absent();
                }
                return Optional.fromNullable(Ints.tryParse(response.get().getECPMLevel()));
            }

            @Override
            public void biddingSucceed(int price) {
                final Optional<NativeResponse> response = thirdAdProvider.get();
                if (response.isPresent()) {
                    response.get().biddingSuccess(String.valueOf(price));
                }
            }
        };
    }

    @NonNull
    public static BaiduAdBidding ofExpressResponse(@NonNull final OptionalProvider<ExpressResponse> thirdAdProvider) {
        return new BaiduAdBidding() {
            @NonNull
            @Override
            public Optional<Integer> eCPM() {
                final Optional<ExpressResponse> response = thirdAdProvider.get();
                if (!response.isPresent() || response.get().getECPMLevel() == null) {
                    return Optional.absent();
                }
                return Optional.fromNullable(Ints.tryParse(response.get().getECPMLevel()));
            }

            @Override
            public void biddingSucceed(int price) {
                final Optional<ExpressResponse> response = thirdAdProvider.get();
                if (response.isPresent()) {
                    response.get().biddingSuccess(String.valueOf(price));
                }
            }
        };
    }

    @NonNull
    public static BaiduAdBidding ofExpressInterstitialAd(@NonNull final OptionalProvider<ExpressInterstitialAd> thirdAdProvider) {
        return new BaiduAdBidding() {
            @NonNull
            @Override
            public Optional<Integer> eCPM() {
                final Optional<ExpressInterstitialAd> ad = thirdAdProvider.get();
                if (!ad.isPresent() || ad.get().getECPMLevel() == null) {
                    return Optional.absent();
                }
                return Optional.fromNullable(Ints.tryParse(ad.get().getECPMLevel()));
            }

            @Override
            public void biddingSucceed(int price) {
                final Optional<ExpressInterstitialAd> ad = thirdAdProvider.get();
                if (ad.isPresent()) {
                    ad.get().biddingSuccess(String.valueOf(price));
                }
            }
        };
    }

    @NonNull
    public static BaiduAdBidding ofRewardVideoAd(@NonNull final OptionalProvider<RewardVideoAd> thirdAdProvider) {
        return new BaiduAdBidding() {
            @NonNull
            @Override
            public Optional<Integer> eCPM() {
                final Optional<RewardVideoAd> ad = thirdAdProvider.get();
                if (!ad.isPresent() || ad.get().getECPMLevel() == null) {
                    return Optional.absent();
                }
                return Optional.fromNullable(Ints.tryParse(ad.get().getECPMLevel()));
            }

            @Override
            public void biddingSucceed(int price) {
                final Optional<RewardVideoAd> ad = thirdAdProvider.get();
                if (ad.isPresent()) {
                    ad.get().biddingSuccess(String.valueOf(price));
                }
            }
        };
    }

    @NonNull
    public static BaiduAdBidding ofFullScreenVideoAd(@NonNull final OptionalProvider<FullScreenVideoAd> thirdAdProvider) {
        return new BaiduAdBidding() {
            @NonNull
            @Override
            public Optional<Integer> eCPM() {
                final Optional<FullScreenVideoAd> ad = thirdAdProvider.get();
                if (!ad.isPresent() || ad.get().getECPMLevel() == null) {
                    return Optional.absent();
                }
                return Optional.fromNullable(Ints.tryParse(ad.get().getECPMLevel()));
            }

            @Override
            public void biddingSucceed(int price) {
                final Optional<FullScreenVideoAd> ad = thirdAdProvider.get();
                if (ad.isPresent()) {
                    ad.get().biddingSuccess(String.valueOf(price));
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
