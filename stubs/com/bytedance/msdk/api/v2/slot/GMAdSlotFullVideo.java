package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMAdSlotFullVideo, which no registry serves: a full-screen video request (user, download type). */
public class GMAdSlotFullVideo {
    public final String userId;
    public final int downloadType;

    private GMAdSlotFullVideo(Builder builder) {
        userId = builder.userId;
        downloadType = builder.downloadType;
    }

    public static class Builder {
        private String userId;
        private int downloadType;

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setDownloadType(int type) {
            this.downloadType = type;
            return this;
        }

        public GMAdSlotFullVideo build() {
            return new GMAdSlotFullVideo(this);
        }
    }
}
