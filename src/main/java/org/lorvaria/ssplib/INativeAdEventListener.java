package org.lorvaria.ssplib;

/** Told when a shown native ad is seen and when it is clicked. */
public interface INativeAdEventListener {
    void onClick();

    void onImpression();
}
