package org.lorvaria.ssplib;

/** Told by SspNativeAdLoader whether a native ad was loaded. */
public interface INativeAdLoadListener {
    void loadSuccess(ISspNativeAd nativeAd);

    void loadFail(String message, int code);
}
