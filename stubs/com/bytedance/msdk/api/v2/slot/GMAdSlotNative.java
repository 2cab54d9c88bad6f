package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdmobNativeAdOptions;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMAdSlotNative, which no registry serves: a feed-ad request (count, size, download type, express or self-rendered). */
public class GMAdSlotNative {
    public final int adCount;
    public final int downloadType;
    /** 1 an express ad (the SDK renders it), 2 a self-rendered one (the app draws it). */
    public final int adStyleType;

    private GMAdSlotNative(Builder builder) {
        adCount = builder.adCount;
        downloadType = builder.downloadType;
        adStyleType = builder.adStyleType;
    }

    public static class Builder {
        private int adCount = 1;
        private int downloadType;
        private int adStyleType = 1;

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
            this.adStyleType = type;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setBidNotify(boolean notify) {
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
