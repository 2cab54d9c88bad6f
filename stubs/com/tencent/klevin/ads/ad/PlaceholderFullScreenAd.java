package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.klevin.KlevinManager;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in support for the Klevin (Tencent) ads SDK, which no package registry serves: its interstitial, reward and
 * splash ads load from the placeholder ad network; show puts the placeholder over the activity in front (the SDK's
 * own ad activity is not rebuilt), which reports its showing, clicks, skip, reward (watched to the end) and close.
 */
abstract class PlaceholderFullScreenAd {
    /** The placeholder network's id for the Klevin network. */
    static final int NETWORK_ID = 15;
    private PlaceholderAdNetwork.PlaceholderAd ad;

    interface Events {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onReward();

        void onAdClosed();
    }

    PlaceholderFullScreenAd(PlaceholderAdNetwork.PlaceholderAd ad) {
        this.ad = ad;
    }

    public boolean isValid() {
        return ad != null;
    }

    void show(final Events events) {
        Activity activity = KlevinManager.frontActivity();
        if (ad == null || activity == null || events == null) return;
        final FrameLayout frame = PlaceholderAdNetwork.frameOverContent(activity);
        final PlaceholderAdNetwork.PlaceholderAd shown = ad;
        ad = null;
        shown.show(frame, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                events.onAdShow();
            }

            public void onClicked() {
                events.onAdClick();
            }

            public void onSkipped() {
                events.onAdSkip();
                PlaceholderAdNetwork.detach(frame);
            }

            public void onRewarded() {
                events.onReward();
            }

            public void onTimeOver() {
                PlaceholderAdNetwork.detach(frame);
                events.onAdClosed();
            }
        });
    }
}
