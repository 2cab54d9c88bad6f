package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's draw (full-screen feed) video ad, which no package registry
 * serves: a loaded ad that hands over its own view and reports its showing and clicks.
 */
public interface KsDrawAd {
    int getECPM();

    void setBidEcpm(int price);

    void setAdInteractionListener(AdInteractionListener listener);

    View getDrawView(Context context);

    interface AdInteractionListener {
        void onVideoPlayStart();

        void onAdClicked();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onAdShow();
    }
}
