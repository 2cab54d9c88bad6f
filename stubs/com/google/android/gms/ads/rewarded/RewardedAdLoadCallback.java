package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' (AdMob's) rewarded-ad load callback, which no package registry here serves. */
public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
