package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMRewardedAdListener, which no registry serves: a shown reward video's events. */
public interface GMRewardedAdListener {
    void onRewardClick();

    void onRewardVerify(RewardItem rewardItem);

    void onRewardedAdShow();

    void onRewardedAdShowFail(AdError error);

    void onRewardedAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
