package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdmobNativeAdOptions;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMAdSlotNative, which no registry serves: a feed-ad request (count, size, download type). */
public class GMAdSlotNative {
    public final int adCount;
    public final int downloadType;

    private GMAdSlotNative(Builder builder) {
        adCount = builder.adCount;
        downloadType = builder.downloadType;
    }

    public static class Builder {
        private int adCount = 1;
        private int downloadType;

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions options) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public Builder setDownloadType(int type) {
            this.downloadType = type;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
