package com.tencent.klevin.ads.ad;

import adnetwork.PlaceholderAdNetwork;

/** Stand-in for the Klevin (Tencent) ads SDK's SplashAd, which no package registry serves: a placeholder splash (see PlaceholderFullScreenAd), closed when skipped or when its time is over. */
public class SplashAd extends PlaceholderFullScreenAd {
    private SplashAdListener listener;

    private SplashAd(PlaceholderAdNetwork.PlaceholderAd ad) {
        super(ad);
    }

    public static void load(SplashAdRequest request, final SplashAdLoadListener listener) {
        PlaceholderAdNetwork.request(NETWORK_ID, String.valueOf(request.posId), new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd ad) {
                listener.onAdLoaded(new SplashAd(ad));
            }

            public void onFailed(int code, String message) {
                listener.onAdLoadError(code, message);
            }
        });
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        final SplashAdListener shown = listener;
        show(shown == null ? null : new Events() {
            public void onAdShow() {
                shown.onAdShow();
            }

            public void onAdClick() {
                shown.onAdClick();
            }

            public void onAdSkip() {
                shown.onAdSkip();
                shown.onAdClosed();
            }

            public void onReward() {
            }

            public void onAdClosed() {
                shown.onAdClosed();
            }
        });
    }

    public interface SplashAdLoadListener {
        void onAdLoadError(int code, String message);

        void onAdLoaded(SplashAd ad);

        void onTimeOut();
    }

    public interface SplashAdListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onAdError(int code, String message);

        void onAdSkip();
    }
}
