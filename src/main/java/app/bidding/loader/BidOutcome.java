package app.bidding.loader;

import androidx.annotation.NonNull;

/** A bid of the ad bidding: an ad's (AdBid) or a source's (SourceBid), ordered by price. */
public final class BidOutcome {
    public static class AdBid implements Comparable<AdBid> {
        public final double ecpm;

        public AdBid(double ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int compareTo(@NonNull AdBid other) {
            return Double.compare(ecpm, other.ecpm);
        }
    }

    public static class SourceBid extends AdBid {
        public SourceBid(double ecpm) {
            super(ecpm);
        }
    }
}
