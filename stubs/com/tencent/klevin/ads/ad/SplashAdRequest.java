package com.tencent.klevin.ads.ad;

/** Stand-in for the Klevin (Tencent) ads SDK's SplashAdRequest, which no package registry serves: a splash request (its position). */
public class SplashAdRequest {
    final long posId;

    private SplashAdRequest(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private long posId;

        public Builder setWaitTime(long millis) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(posId);
        }
    }
}
