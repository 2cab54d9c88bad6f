package org.lorvaria.ssplib;

/** Told by SspRewardAdLoader whether a reward video ad was loaded. */
public interface IRewardAdLoadListener {
    void loadFailed(String message, int code);

    void loadSuccess(SspRewardAd rewardAd);
}
