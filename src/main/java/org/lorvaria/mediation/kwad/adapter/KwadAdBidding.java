/*
 * Adapts the SDK's seven ad types to one bidding interface. Each factory wraps an ad provider into
 * a KwadInternalBiddingAd provider and passes it to of(). of() builds the concrete KwadAdBidding,
 * which reads the eCPM and pushes back the winning price. The providers are queried lazily on
 * every call, so the result always reflects whatever ad the provider holds at that moment.
 * processBiddingResult connects a mediation BiddingResponse to biddingSucceed, but only when the
 * pending bid belongs to the given ad.
 */
package org.lorvaria.mediation.kwad.adapter;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.ads.tracking.mediation.AdReportKit.BaseAd;
import app.bidding.loader.BidOutcome;
import app.bidding.loader.BiddingListener;
import app.util.OptionalProvider;

import app.link.route.deeplink.StringDecoder;

/**
 * Instances come only from of() or the ofKs* factories, which return an anonymous subclass whose
 * eCPM and biddingSucceed are final.
 */
public abstract class KwadAdBidding {
    public static final String TAG = StringDecoder.decode("");

    /**
     * Absent when the provider has no ad at call time; otherwise it holds the ad's own reported
     * eCPM.
     */
    @NonNull
    public abstract Optional<Integer> eCPM();

    @NonNull
    public static KwadAdBidding ofKsSplashScreenAd(@NonNull final OptionalProvider<KsSplashScreenAd> thirdAdProvider) {
        // The lambda runs on each eCPM or biddingSucceed call, not once here, so a provider that
        // loads its ad later is still picked up.
        return of(() -> {
            final Optional<KsSplashScreenAd> optionalKuaishouAd = thirdAdProvider.get();
            if (optionalKuaishouAd.isPresent()) {
                KsSplashScreenAd kuaishouAd = optionalKuaishouAd.get();
                // A fresh adapter is created per lookup; it holds no state and forwards both calls
                // straight to the wrapped ad.
                return Optional.<KwadInternalBiddingAd>of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return kuaishouAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int auctionPrice) {
                        kuaishouAd.setBidEcpm(auctionPrice);
                    }
                });
            }

            // An absent ad propagates as absent, which makes eCPM() return absent and
            // biddingSucceed() do nothing.
            return Optional.absent();
        }, new Logger(StringDecoder.decode("")));
    }



    @NonNull
    public static KwadAdBidding ofKsRewardVideoAd(@NonNull final OptionalProvider<KsRewardVideoAd> thirdAdProvider) {
        return of(() -> {
            final Optional<KsRewardVideoAd> optionalKuaishouAd = thirdAdProvider.get();
            if (optionalKuaishouAd.isPresent()) {
                KsRewardVideoAd kuaishouAd = optionalKuaishouAd.get();
                return Optional.<KwadInternalBiddingAd>of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return kuaishouAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int auctionPrice) {
                        kuaishouAd.setBidEcpm(auctionPrice);
                    }
                });
            }

            return Optional.absent();
        }, new Logger(StringDecoder.decode("")));
    }

    @NonNull
    public static KwadAdBidding  ofKsNativeAd(@NonNull final OptionalProvider<KsNativeAd> thirdAdProvider) {
        return of(() -> {
            final Optional<KsNativeAd> optionalKuaishouAd = thirdAdProvider.get();
            if (optionalKuaishouAd.isPresent()) {
                KsNativeAd kuaishouAd = optionalKuaishouAd.get();
                return Optional.<KwadInternalBiddingAd>of(new KwadInternalBiddingAd() {

                    @Override
                    public int getECPM() {
                        return kuaishouAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int auctionPrice) {
                        kuaishouAd.setBidEcpm(auctionPrice);
                    }
                });
            }

            return Optional.absent();
        }, new Logger(StringDecoder.decode("")));
    }

    @NonNull
    public static KwadAdBidding ofKsInterstitialAd(@NonNull final OptionalProvider<KsInterstitialAd> thirdAdProvider) {
        return of(() -> {
            final Optional<KsInterstitialAd> optionalKuaishouAd = thirdAdProvider.get();
            if (optionalKuaishouAd.isPresent()) {
                KsInterstitialAd kuaishouAd = optionalKuaishouAd.get();
                return Optional.<KwadInternalBiddingAd>of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return kuaishouAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int auctionPrice) {
                        kuaishouAd.setBidEcpm(auctionPrice);
                    }
                });
            }

            return Optional.absent();
        }, new Logger(StringDecoder.decode("")));
    }

    @NonNull
    public static KwadAdBidding ofKsFullScreenVideoAd(@NonNull final OptionalProvider<KsFullScreenVideoAd> thirdAdProvider) {
        return of(() -> {
            final Optional<KsFullScreenVideoAd> optionalKuaishouAd = thirdAdProvider.get();
            if (optionalKuaishouAd.isPresent()) {
                KsFullScreenVideoAd kuaishouAd = optionalKuaishouAd.get();
                return Optional.<KwadInternalBiddingAd>of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return kuaishouAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int auctionPrice) {
                        kuaishouAd.setBidEcpm(auctionPrice);
                    }
                });
            }

            return Optional.absent();
        }, new Logger(StringDecoder.decode("")));
    }

    @NonNull
    public static KwadAdBidding ofKsFeedAd(@NonNull final OptionalProvider<KsFeedAd> thirdAdProvider) {
        return of(() -> {
            final Optional<KsFeedAd> optionalKuaishouAd = thirdAdProvider.get();
            if (optionalKuaishouAd.isPresent()) {
                KsFeedAd kuaishouAd = optionalKuaishouAd.get();
                return Optional.<KwadInternalBiddingAd>of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return kuaishouAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int auctionPrice) {
                        kuaishouAd.setBidEcpm(auctionPrice);
                    }
                });
            }

            return Optional.absent();
        }, new Logger(StringDecoder.decode("")));
    }

    @NonNull
    public static KwadAdBidding ofKsDrawAd(@NonNull final OptionalProvider<KsDrawAd> thirdAdProvider) {
        return of(() -> {
            final Optional<KsDrawAd> optionalKuaishouAd = thirdAdProvider.get();
            if (optionalKuaishouAd.isPresent()) {
                KsDrawAd kuaishouAd = optionalKuaishouAd.get();
                return Optional.<KwadInternalBiddingAd>of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return kuaishouAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int auctionPrice) {
                        kuaishouAd.setBidEcpm(auctionPrice);
                    }
                });
            }

            return Optional.absent();
        }, new Logger(StringDecoder.decode("")));
    }

    /**
     * Called with the winning auction price; the of() implementation forwards it to the ad's
     * setBidEcpm.
     */
    public abstract void biddingSucceed(int price);

    /**
     * Core factory that the type-specific factories delegate to; any source of
     * KwadInternalBiddingAd can be plugged in directly, for example in tests.
     */
    @NonNull
    public static KwadAdBidding of(@NonNull final OptionalProvider<KwadInternalBiddingAd> thirdAdProvider,
                                    @NonNull final Logger logger) {
        return new KwadAdBidding() {

            @NonNull
            @Override
            public final Optional<Integer> eCPM() {
                // The provider is queried fresh here and again in biddingSucceed, so the two calls
                // may see different ads if the provider's state changes between them.
                final Optional<KwadInternalBiddingAd> optional = thirdAdProvider.get();

                if (optional.isPresent()) {
                    // The value is boxed unchanged, so an ad reporting 0 yields Optional.of(0),
                    // not absent; callers must tell "no ad" from "zero price" by presence alone.
                    final int eCPM = optional.get().getECPM();
                    logger.i(StringDecoder.decode(""), StringDecoder.decode("") + eCPM);
                    return Optional.of(eCPM);
                }
                // The no-ad case is logged at warning level before returning absent.
                logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                return Optional.absent();
            }

            @Override
            public final void biddingSucceed(int auctionPrice) {
                // The price is logged before the ad lookup, so it is logged even when no ad is
                // present to receive it.
                logger.i(StringDecoder.decode(""), StringDecoder.decode("") + auctionPrice);
                final Optional<KwadInternalBiddingAd> optional = thirdAdProvider.get();
                // With no ad present, the winning price is not applied anywhere and no error is
                // raised.
                if (optional.isPresent()) {
                    optional.get().setBidEcpm(auctionPrice);
                }
            }
        };
    }

    /**
     * Applies a mediation outcome to this bidding; requires a response and the ad that this
     * bidding was created for.
     */
    public final void processBiddingResult(@NonNull final BiddingListener.BiddingResponse response,
                                              @NonNull final BaseAd<?> thirdAd) {
        final Optional<BidOutcome.AdBid> optionalBidItem = response.getPendingResult();
        // With no pending result, nothing happens and biddingSucceed is never called.
        if (optionalBidItem.isPresent()) {
            final BidOutcome.AdBid bidItem = optionalBidItem.get();
            // A win for a different ad is ignored, so only the winning network's ad receives its
            // price.
            if (bidItem.isForAd(thirdAd)) {
                // A winning bid without an eCPM falls back to 0: an absent getEcpm() leads to
                // biddingSucceed(0), and the wrapped ad then gets setBidEcpm(0).
                biddingSucceed(bidItem.getEcpm().or(0));
            }
        }
    }



    /**
     * Common view over the SDK ad types, which share getECPM and setBidEcpm without a shared
     * supertype that this code uses.
     */
    public interface KwadInternalBiddingAd {
        int getECPM();

        void setBidEcpm(final int price);
    }


    /**
     * Each factory gives its bidding its own Logger, named by its className, which is passed to i
     * and w along with a tag and message.
     */
    public static class Logger {
        @NonNull
        public final String className;

        public Logger(@NonNull final String className) {
            this.className = className;
        }

        public void i(@NonNull final String tag, @NonNull final String message) {
        }

        public void w(@NonNull final String tag, @NonNull final String message) {
        }
    }
}
