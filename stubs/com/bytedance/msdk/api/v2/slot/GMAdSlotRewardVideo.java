package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.Map;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMAdSlotRewardVideo, which no registry serves: a reward video request (its reward, user, download type). */
public class GMAdSlotRewardVideo {
    public final String rewardName;
    public final int rewardAmount;
    public final String userId;
    public final int downloadType;

    private GMAdSlotRewardVideo(Builder builder) {
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
        userId = builder.userId;
        downloadType = builder.downloadType;
    }

    public static class Builder {
        private String rewardName;
        private int rewardAmount;
        private String userId;
        private int downloadType;

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setCustomData(Map<String, String> data) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUseSurfaceView(boolean use) {
            return this;
        }

        public Builder setBidNotify(boolean notify) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setDownloadType(int type) {
            this.downloadType = type;
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(this);
        }
    }
}
