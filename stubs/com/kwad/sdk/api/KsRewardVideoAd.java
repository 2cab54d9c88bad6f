package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's reward video, which no package registry serves: a loaded ad
 * that plays over an activity and reports its start, clicks, reward (watched to its end), end and dismissal.
 */
public interface KsRewardVideoAd {
    int getECPM();

    void setBidEcpm(int price);

    boolean isAdEnable();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
