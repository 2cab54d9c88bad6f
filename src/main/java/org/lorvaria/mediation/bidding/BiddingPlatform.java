package org.lorvaria.mediation.bidding;

/** The ad bidding's terms: where a bid came from, and why a bid lost. */
public final class BiddingPlatform {
    public enum From {
        BIDDING,
        WATERFALL
    }

    public enum Reason {
        LOW_PRICE,
        TIMEOUT,
        LOAD_FAILED
    }
}
