package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' (AdMob's) rewarded-ad show callback, which no package registry here serves. */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onUserEarnedReward(RewardItem rewardItem) {
    }
}
