package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's interstitial ad, which no package registry serves: a loaded
 * ad (a picture here) that shows over an activity and reports its showing, clicks and dismissal.
 */
public interface KsInterstitialAd {
    int getECPM();

    void setBidEcpm(int price);

    int getMaterialType();

    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayError(int code, int extra);

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onSkippedAd();
    }
}
