package com.tencent.klevin.ads.ad;

/** Stand-in for the Klevin (Tencent) ads SDK's NativeAdRequest, which no package registry serves: a feed ad request (its position). */
public class NativeAdRequest {
    final long posId;

    private NativeAdRequest(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private long posId;

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(posId);
        }
    }
}
