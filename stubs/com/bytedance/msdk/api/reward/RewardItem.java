package com.bytedance.msdk.api.reward;

/** Stand-in for the GroMore (bytedance msdk) SDK's RewardItem, which no registry serves: the reward a watched video earns. */
public class RewardItem {
    public final String rewardName;
    public final int amount;

    public RewardItem(String rewardName, int amount) {
        this.rewardName = rewardName;
        this.amount = amount;
    }

    /** A reward item is only made for a video watched to its end, so it is always verified. */
    public boolean rewardVerify() {
        return true;
    }

    public String getRewardName() {
        return rewardName;
    }

    public float getAmount() {
        return amount;
    }

    /** The slot's custom data; the stand-in's slots carry none. */
    public java.util.Map<String, Object> getCustomData() {
        return null;
    }
}
