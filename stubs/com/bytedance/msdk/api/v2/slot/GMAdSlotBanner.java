package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdmobNativeAdOptions;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMAdSlotBanner, which no registry serves: a banner request (its size); the options are for networks not here. */
public class GMAdSlotBanner {
    public final int bannerSize;

    private GMAdSlotBanner(Builder builder) {
        bannerSize = builder.bannerSize;
    }

    public static class Builder {
        private int bannerSize;

        public Builder setBannerSize(int size) {
            this.bannerSize = size;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            return this;
        }

        public Builder setBidNotify(boolean notify) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions options) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(this);
        }
    }
}
