/*
 * Reports the bid price of whatever bidder a provider currently holds, and checks an auction
 * result against a given ad. The factory `of` returns an anonymous subclass whose eCPM asks the
 * provider on every call, so the price follows the bidder as it changes rather than being fixed
 * when the object is built. processBiddingResult first looks at the response's pending result and
 * stops when that bid belongs to the given ad. Otherwise it searches the response's entries for
 * one whose bid targets the same ad.
 */
package org.lorvaria.mediation.ssp;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.ssplib.Bidder;

import app.ads.tracking.mediation.AdReportKit.BaseAd;
import app.bidding.loader.BidOutcome;
import app.bidding.loader.BiddingListener;
import app.util.OptionalProvider;

import app.link.route.deeplink.StringDecoder;

public abstract class MeiShuAdBidding{
    public static final String TAG =  StringDecoder.decode("IwNdMQQPDWk5DBUMVicATzlqBQ==");

    @NonNull
    public static MeiShuAdBidding of(@NonNull  final OptionalProvider<Bidder> thirdAdProvider,
                                     @NonNull final Logger logger) {
        return new MeiShuAdBidding() {
            @NonNull
            @Override
            public final Optional<Integer> eCPM() {
                // The provider is queried here rather than in `of`, so a bidder that is assigned
                // after construction is still seen.
                final Optional<Bidder> bidderOptional = thirdAdProvider.get();

                if (bidderOptional.isPresent()) {
                    Bidder bidder = bidderOptional.get();
                    Integer price = bidder.eCPM();
                    logger.i(StringDecoder.decode("BClpGEVI"), StringDecoder.decode("BClpGFdB") + String.valueOf(price));
                    // fromNullable turns a null price from the bidder into an absent value instead
                    // of throwing.
                    return Optional.fromNullable(price);
                } else {
                    logger.w(StringDecoder.decode("BClpGEVI"), StringDecoder.decode("BClpGFdBC1smCA8e"));
                    // No bidder yet, for example before an ad has loaded, gives an absent price
                    // rather than a default number.
                    return Optional.absent();
                }
            }
        };
    }



    @NonNull
    public abstract Optional<Integer> eCPM();


    public final void processBiddingResult(@NonNull final BiddingListener.BiddingResponse bidResult, @NonNull BaseAd<?> baseAd) {
        Optional<BidOutcome.AdBid> lastUseInfo = bidResult.getPendingResult();

        // 1. 优先看看当前的出价是否表明使用的是当前的 Provider
        // 如果是，说明上次竞价成功的对象是自己，无需特别处理
        if (lastUseInfo.isPresent()) {
            final BidOutcome.AdBid info = lastUseInfo.get();
            // A bid with no price falls back to -1 here.
            final int lastUsedPrice = info.getEcpm().or(-1);

            if (info.isForAd(baseAd)) {
                return;
            }
        }

        // 2. 再看看当前的 Entry，是否是本 Provider
        // 如果是，也无需特别处理
        bidResult.findReason((entry) -> {
            // Each entry's key holds the bid, and isForAd decides whether that bid was made for
            // this ad.
            final BidOutcome.AdBid entryInfo = entry.getKey();
            return entryInfo.isForAd(baseAd);
        }).isPresent();


    }


    /**
     * Keeps the tag it is built with in className; the tag passed to each call is a separate
     * argument.
     */
    public static class Logger{
        @NonNull
        public final String className;

        public Logger(@NonNull String tag) {
            this.className = tag;
        }

        public void i(@NonNull String tag, @NonNull String msg){
        }

        public void w(@NonNull String tag, @NonNull String msg){

        }
    }


}
