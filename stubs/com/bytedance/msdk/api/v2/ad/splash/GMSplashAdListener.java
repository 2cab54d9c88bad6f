package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMSplashAdListener, which no registry serves: a shown splash's events. */
public interface GMSplashAdListener {
    void onAdClicked();

    void onAdDismiss();

    void onAdShow();

    void onAdShowFail(AdError error);

    void onAdSkip();
}
