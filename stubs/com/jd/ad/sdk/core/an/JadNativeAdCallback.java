package com.jd.ad.sdk.core.an;

import com.jd.ad.sdk.model.error.JadError;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: a feed-ad load's answer. */
public interface JadNativeAdCallback {
    void nativeAdDidLoad(JadNativeAd ad);

    void nativeAdDidFail(JadNativeAd ad, JadError error);
}
