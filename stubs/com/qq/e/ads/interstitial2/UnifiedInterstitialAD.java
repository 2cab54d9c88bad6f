package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the GDT (Tencent ads) SDK's UnifiedInterstitialAD, which no package registry serves: a full-screen load is
 * answered by the placeholder ad network (a video creative); showFullScreenAD plays it over the activity's content,
 * reporting its opening, exposure, clicks, the video's end (its time over) and close (also on skip).
 */
public class UnifiedInterstitialAD {
    /** The placeholder network's id for the GDT network. */
    public static final int NETWORK_ID = 14;
    private final String placementId;
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private PlaceholderAdNetwork.PlaceholderAd ad;

    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadFullScreenAD() {
        PlaceholderAdNetwork.request(NETWORK_ID, placementId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd filled) {
                ad = filled;
                if (listener != null) listener.onADReceive();
            }

            public void onFailed(int code, String message) {
                if (listener != null) listener.onNoAD(new AdError(code, message));
            }
        });
    }

    /** 2: a video creative. */
    public int getAdPatternType() {
        return 2;
    }

    public int getECPMLevel() {
        return 0;
    }

    public void sendWinNotification(int price) {
        // no network to tell the winning price here
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void showFullScreenAD(Activity activity) {
        if (ad == null || listener == null) return;
        final PlaceholderAdNetwork.PlaceholderAd shown = ad;
        ad = null;
        final FrameLayout frame = PlaceholderAdNetwork.frameOverContent(activity);
        shown.show(frame, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                listener.onADOpened();
                listener.onADExposure();
                if (mediaListener != null) mediaListener.onVideoStart();
            }

            public void onClicked() {
                listener.onADClicked();
            }

            public void onSkipped() {
                close(frame);
            }

            public void onRewarded() {
            }

            public void onTimeOver() {
                if (mediaListener != null) mediaListener.onVideoComplete();
                close(frame);
            }
        });
    }

    private void close(FrameLayout frame) {
        PlaceholderAdNetwork.detach(frame);
        if (listener != null) listener.onADClosed();
    }

    public void close() {
    }

    public void destroy() {
        listener = null;
        mediaListener = null;
    }
}
