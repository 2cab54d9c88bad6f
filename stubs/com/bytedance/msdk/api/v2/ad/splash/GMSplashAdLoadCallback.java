package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMSplashAdLoadCallback, which no registry serves: a splash load's answer. */
public interface GMSplashAdLoadCallback {
    void onAdLoadTimeout();

    void onSplashAdLoadFail(AdError error);

    void onSplashAdLoadSuccess();
}
