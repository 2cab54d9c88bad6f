package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Baidu ads SDK's RewardVideoAd, which no package registry serves: a reward video from the placeholder
 * ad network (see PlaceholderScreenVideoAd); only a video watched to its end verifies the reward.
 */
public class RewardVideoAd extends PlaceholderScreenVideoAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String placementId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(context, placementId, listener);
        this.listener = listener;
    }

    @Override
    void onWatchedToTheEnd() {
        listener.onRewardVerify(true);
    }

    public interface RewardVideoAdListener extends ScreenVideoAdListener {
        void onRewardVerify(boolean verified);
    }
}
