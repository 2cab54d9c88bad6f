package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in support for the Baidu ads SDK, which no package registry serves: its full-screen and reward videos load from
 * the placeholder ad network; show plays the placeholder over the activity the ad was made with (the SDK's own player
 * activity is not rebuilt), reporting its showing, clicks, the end of its time (watched to the end) or skip, and close.
 */
public abstract class PlaceholderScreenVideoAd {
    private final Context context;
    private final String placementId;
    private final ScreenVideoAdListener listener;
    private PlaceholderAdNetwork.PlaceholderAd ad;

    PlaceholderScreenVideoAd(Context context, String placementId, ScreenVideoAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        PlaceholderAdNetwork.request(BaiduNativeManager.NETWORK_ID, placementId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd filled) {
                ad = filled;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }

            public void onFailed(int code, String message) {
                listener.onAdFailed(message);
            }
        });
    }

    public void show() {
        if (ad == null || !(context instanceof Activity)) return;
        final FrameLayout frame = PlaceholderAdNetwork.frameOverContent((Activity) context);
        final PlaceholderAdNetwork.PlaceholderAd shown = ad;
        ad = null;
        shown.show(frame, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                listener.onAdShow();
            }

            public void onClicked() {
                listener.onAdClick();
            }

            public void onSkipped() {
                listener.onAdSkip(0f);
                close(frame, 0f);
            }

            public void onRewarded() {
                onWatchedToTheEnd();
            }

            public void onTimeOver() {
                listener.playCompletion();
                close(frame, 1f);
            }
        });
    }

    /** What the ad reports once its video has played to the end. */
    void onWatchedToTheEnd() {
    }

    private void close(FrameLayout frame, float progress) {
        PlaceholderAdNetwork.detach(frame);
        listener.onAdClose(progress);
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
        // no network to tell the winning price here
    }
}
