package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' (AdMob's) ad listener, which no package registry here serves: what an interstitial, a banner or a native ad reports. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
