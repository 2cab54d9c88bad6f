package org.lorvaria.ssplib;

/** Told when a shown interstitial ad is seen, clicked and closed. */
public interface IInterstitialAdEventListener {
    void onImpression();

    void onClick();

    void onClose();
}
