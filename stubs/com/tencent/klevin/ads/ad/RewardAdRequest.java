package com.tencent.klevin.ads.ad;

/** Stand-in for the Klevin (Tencent) ads SDK's RewardAdRequest, which no package registry serves: a reward video request (its position). */
public class RewardAdRequest {
    final long posId;

    private RewardAdRequest(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private long posId;

        public Builder autoMute(boolean mute) {
            return this;
        }

        public Builder setRewardTrigger(int trigger) {
            return this;
        }

        public Builder setRewardTime(long seconds) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public RewardAdRequest build() {
            return new RewardAdRequest(posId);
        }
    }
}
