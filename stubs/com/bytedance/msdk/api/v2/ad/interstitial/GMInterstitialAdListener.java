package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMInterstitialAdListener, which no registry serves: a shown interstitial's events. */
public interface GMInterstitialAdListener {
    void onInterstitialAdClick();

    void onAdLeftApplication();

    void onAdOpened();

    void onInterstitialClosed();

    void onInterstitialShow();

    void onInterstitialShowFail(AdError error);
}
