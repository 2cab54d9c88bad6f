package org.lorvaria.ssplib;

/** Told by SspInterstitialAdLoader whether an interstitial ad was loaded. */
public interface IInterstitialAdLoadListener {
    void loadSuccess(SspInterstitialAd interstitialAd);

    void loadFail(String message, int code);
}
