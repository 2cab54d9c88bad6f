package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMAdSlotDraw, which no registry serves: a draw-ad request (count, size). */
public class GMAdSlotDraw {
    public final int adCount;

    private GMAdSlotDraw(Builder builder) {
        adCount = builder.adCount;
    }

    public static class Builder {
        private int adCount = 1;

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public Builder setBidNotify(boolean notify) {
            return this;
        }

        public GMAdSlotDraw build() {
            return new GMAdSlotDraw(this);
        }
    }
}
