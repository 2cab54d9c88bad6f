package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's splash ad, which no package registry serves: a loaded ad that
 * hands over its view and reports its start, clicks, skip and end.
 */
public interface KsSplashScreenAd {
    int getECPM();

    void setBidEcpm(int price);

    View getView(Context context, SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();
    }
}
