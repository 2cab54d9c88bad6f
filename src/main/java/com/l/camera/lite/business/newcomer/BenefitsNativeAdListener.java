/*
 * Ad listener whose callbacks are all empty, so clicks, impressions, dismissals and show failures
 * have no effect.
 */
package com.l.camera.lite.business.newcomer;

import ads.loader.AdListener;

public final class BenefitsNativeAdListener implements AdListener {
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
