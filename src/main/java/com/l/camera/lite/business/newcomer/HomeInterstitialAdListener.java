/*
 * Ad listener whose callbacks are all empty, so the home interstitial's events cause no action.
 */
package com.l.camera.lite.business.newcomer;

import ads.loader.AdListener;

public final class HomeInterstitialAdListener implements AdListener {
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdFailedToShow() {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdImpression() {
    }
}
