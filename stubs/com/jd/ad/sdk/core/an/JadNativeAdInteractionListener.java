package com.jd.ad.sdk.core.an;

import android.view.View;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: a shown feed ad's events. */
public interface JadNativeAdInteractionListener {
    void nativeAdBecomeVisible(JadNativeAd ad);

    void nativeAdDidClick(JadNativeAd ad, View view);

    void nativeAdDidClose(JadNativeAd ad, View view);
}
