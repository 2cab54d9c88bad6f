package com.jd.ad.sdk.imp;

import android.view.View;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: an express ad's events. */
public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String message);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String message);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
