package com.jd.ad.sdk;

import android.content.Context;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadErrorBuilder;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: its feed-ad loader.
 * It loads nothing: every request reports no fill, unless a test has set an ad for the next request. */
public final class JadNative {
    private static final JadNative INSTANCE = new JadNative();
    /** The ad the next request is answered with (set by a test), else none. */
    public static JadNativeAd nextAd;

    public static JadNative getInstance() {
        return INSTANCE;
    }

    public void loadFeedAd(Context context, JadNativeSlot slot, JadNativeAdCallback callback) {
        JadNativeAd ad = nextAd;
        nextAd = null;
        if (ad == null || !JadYunSdk.isInitialized()) {
            callback.nativeAdDidFail(null, JadErrorBuilder.buildError(20001, "no fill"));
        } else {
            callback.nativeAdDidLoad(ad);
        }
    }
}
