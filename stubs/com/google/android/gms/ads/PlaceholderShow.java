package com.google.android.gms.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in support for Google Mobile Ads (AdMob), which no package registry here serves: its full-screen ads load
 * from the placeholder ad network and show over an activity (the SDK's own ad activity is not rebuilt).
 */
public final class PlaceholderShow {
    /** The placeholder network's id for AdMob. */
    public static final int NETWORK_ID = 16;

    private PlaceholderShow() {
    }

    /** A request's answer error mapped to the SDK's codes. */
    public static int errorCode(int placeholderCode) {
        return placeholderCode == 3 ? AdRequest.ERROR_CODE_NO_FILL : AdRequest.ERROR_CODE_NETWORK_ERROR;
    }

    /** Shows the ad over the activity; the frame leaves on skip or when its time is over. */
    public static void over(Activity activity, PlaceholderAdNetwork.PlaceholderAd ad, final PlaceholderAdNetwork.ShowCallback events) {
        final FrameLayout frame = PlaceholderAdNetwork.frameOverContent(activity);
        ad.show(frame, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                events.onShown();
            }

            public void onClicked() {
                events.onClicked();
            }

            public void onSkipped() {
                PlaceholderAdNetwork.detach(frame);
                events.onSkipped();
            }

            public void onRewarded() {
                events.onRewarded();
            }

            public void onTimeOver() {
                PlaceholderAdNetwork.detach(frame);
                events.onTimeOver();
            }
        });
    }
}
