package org.lorvaria.ssplib;

/** A loaded interstitial ad of the ad library: shown full-screen over the current activity. */
public interface IInterstitialAd extends Bidder {
    long getExpireTimeMills();

    void show();
}
