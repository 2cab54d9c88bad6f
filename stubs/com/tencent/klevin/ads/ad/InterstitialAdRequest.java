package com.tencent.klevin.ads.ad;

/** Stand-in for the Klevin (Tencent) ads SDK's InterstitialAdRequest, which no package registry serves: an interstitial request (its position). */
public class InterstitialAdRequest {
    final long posId;

    private InterstitialAdRequest(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private long posId;

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(posId);
        }
    }
}
