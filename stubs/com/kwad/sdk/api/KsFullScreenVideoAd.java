package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's full-screen video ad, which no package registry serves:
 * a loaded ad that plays over an activity and reports its start, clicks, end and dismissal.
 */
public interface KsFullScreenVideoAd {
    int getECPM();

    void setBidEcpm(int price);

    boolean isAdEnable();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
