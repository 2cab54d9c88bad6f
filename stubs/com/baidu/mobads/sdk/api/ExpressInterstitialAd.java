package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the Baidu ads SDK's express interstitial ad, which no package registry serves: a load is
 * answered by the placeholder ad network; show puts the placeholder over the activity's content, which
 * reports its exposure, clicks and close (its skip or the end of its time).
 */
public class ExpressInterstitialAd {
    private final String placementId;
    private ExpressInterstitialListener listener;
    private PlaceholderAdNetwork.PlaceholderAd ad;

    public ExpressInterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlaceholderAdNetwork.request(BaiduNativeManager.NETWORK_ID, placementId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd filled) {
                ad = filled;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }

            public void onFailed(int code, String message) {
                if (PlaceholderAdNetwork.answer == PlaceholderAdNetwork.Answer.NO_FILL) {
                    listener.onNoAd(code, message);
                } else {
                    listener.onAdFailed(code, message);
                }
            }
        });
    }

    public void show(Activity activity) {
        if (ad == null) return;
        final FrameLayout frame = PlaceholderAdNetwork.frameOverContent(activity);
        ad.show(frame, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                listener.onADExposed();
            }

            public void onClicked() {
                listener.onAdClick();
            }

            public void onSkipped() {
                close(frame);
            }

            public void onRewarded() {
            }

            public void onTimeOver() {
                close(frame);
            }
        });
    }

    private void close(FrameLayout frame) {
        PlaceholderAdNetwork.detach(frame);
        listener.onAdClose();
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
        // no network to tell the winning price here
    }
}
