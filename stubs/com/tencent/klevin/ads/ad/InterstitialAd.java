package com.tencent.klevin.ads.ad;

import adnetwork.PlaceholderAdNetwork;

/** Stand-in for the Klevin (Tencent) ads SDK's InterstitialAd, which no package registry serves: a placeholder interstitial (see PlaceholderFullScreenAd). */
public class InterstitialAd extends PlaceholderFullScreenAd {
    private InterstitialAdListener listener;

    private InterstitialAd(PlaceholderAdNetwork.PlaceholderAd ad) {
        super(ad);
    }

    public static void load(InterstitialAdRequest request, final InterstitialAdLoadListener listener) {
        PlaceholderAdNetwork.request(NETWORK_ID, String.valueOf(request.posId), new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd ad) {
                listener.onAdLoaded(new InterstitialAd(ad));
            }

            public void onFailed(int code, String message) {
                listener.onAdLoadError(code, message);
            }
        });
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        final InterstitialAdListener shown = listener;
        show(shown == null ? null : new Events() {
            public void onAdShow() {
                shown.onAdShow();
            }

            public void onAdClick() {
                shown.onAdClick();
            }

            public void onAdSkip() {
                shown.onAdClosed();
            }

            public void onReward() {
            }

            public void onAdClosed() {
                shown.onAdClosed();
            }
        });
    }

    public interface InterstitialAdLoadListener {
        void onAdLoadError(int code, String message);

        void onAdLoaded(InterstitialAd ad);
    }

    public interface InterstitialAdListener {
        void onAdShow();

        void onAdError(int code, String message);

        void onAdClick();

        void onAdClosed();
    }
}
