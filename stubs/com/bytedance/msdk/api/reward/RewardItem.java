package com.bytedance.msdk.api.reward;

/** Stand-in for the GroMore (bytedance msdk) SDK's RewardItem, which no registry serves: the reward a watched video earns. */
public class RewardItem {
    public final String rewardName;
    public final int amount;

    public RewardItem(String rewardName, int amount) {
        this.rewardName = rewardName;
        this.amount = amount;
    }
}
