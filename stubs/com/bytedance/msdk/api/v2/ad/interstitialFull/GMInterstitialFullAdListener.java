package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMInterstitialFullAdListener, which no registry serves: a shown full-screen interstitial's events. */
public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();

    void onInterstitialFullShowFail(AdError error);

    void onInterstitialFullClick();

    void onInterstitialFullClosed();

    void onAdOpened();

    void onAdLeftApplication();

    void onVideoError();

    void onRewardVerify(RewardItem rewardItem);

    void onVideoComplete();

    void onSkippedVideo();
}
