package org.lorvaria.ssplib;

/** Told by a loader whether the ad server answered with an offer. */
public interface IAdLoadListener {
    void onSspOfferLoaded(SspAdOffer sspAdOffer);

    void onSspOfferFailed(String message, int code);
}
