package app.bidding.loader;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import app.ads.tracking.mediation.AdReportKit.BaseAd;

/** A bid of the ad bidding: an ad's (AdBid) or a source's (SourceBid), ordered by price. */
public final class BidOutcome {
    public static class AdBid implements Comparable<AdBid> {
        public final BaseAd<?> ad;
        public final double ecpm;

        public AdBid(BaseAd<?> ad, double ecpm) {
            this.ad = ad;
            this.ecpm = ecpm;
        }

        /** Whether this bid is the given ad's. */
        public boolean isForAd(BaseAd<?> other) {
            return ad == other;
        }

        @NonNull
        public Optional<Integer> getEcpm() {
            return Optional.of((int) ecpm);
        }

        @Override
        public int compareTo(@NonNull AdBid other) {
            return Double.compare(ecpm, other.ecpm);
        }
    }

    public static class SourceBid extends AdBid {
        public SourceBid(BaseAd<?> ad, double ecpm) {
            super(ad, ecpm);
        }
    }
}
