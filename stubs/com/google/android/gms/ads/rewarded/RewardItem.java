package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' (AdMob's) reward item, which no package registry here serves: the reward a watched ad grants. */
public interface RewardItem {
}
