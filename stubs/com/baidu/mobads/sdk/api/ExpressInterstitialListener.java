package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ads SDK's interstitial listener, which no package registry serves: an express interstitial's load and show events. */
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onNoAd(int code, String message);

    void onAdFailed(int code, String message);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onAdClick();

    void onAdClose();

    void onLpClosed();

    void onADExposed();

    void onADExposureFailed();
}
