package org.lorvaria.ssplib;

/** Told when a shown reward video ad is seen, clicked, watched to its end (the reward) and closed. */
public interface IRewardAdEventListener {
    void onAdClick();

    void onAdClose();

    void onAdDisplay();

    void onAdReward();
}
