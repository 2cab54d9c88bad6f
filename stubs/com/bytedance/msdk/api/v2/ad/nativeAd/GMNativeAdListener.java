package com.bytedance.msdk.api.v2.ad.nativeAd;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMNativeAdListener, which no registry serves: a shown feed ad's events. */
public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
