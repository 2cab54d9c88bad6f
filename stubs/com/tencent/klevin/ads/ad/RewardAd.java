package com.tencent.klevin.ads.ad;

import adnetwork.PlaceholderAdNetwork;

/** Stand-in for the Klevin (Tencent) ads SDK's RewardAd, which no package registry serves: a placeholder reward video (see PlaceholderFullScreenAd); only one watched to its end rewards. */
public class RewardAd extends PlaceholderFullScreenAd {
    private RewardAdListener listener;

    private RewardAd(PlaceholderAdNetwork.PlaceholderAd ad) {
        super(ad);
    }

    public static void load(RewardAdRequest request, final RewardAdLoadListener listener) {
        PlaceholderAdNetwork.request(NETWORK_ID, String.valueOf(request.posId), new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd ad) {
                listener.onAdLoaded(new RewardAd(ad));
            }

            public void onFailed(int code, String message) {
                listener.onAdLoadError(code, message);
            }
        });
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RewardAdListener shown = listener;
        show(shown == null ? null : new Events() {
            public void onAdShow() {
                shown.onAdShow();
            }

            public void onAdClick() {
                shown.onAdClick();
            }

            public void onAdSkip() {
                shown.onAdSkip();
            }

            public void onReward() {
                shown.onVideoComplete();
                shown.onReward();
            }

            public void onAdClosed() {
                shown.onAdClosed();
            }
        });
    }

    public interface RewardAdLoadListener {
        void onAdLoadError(int code, String message);

        void onVideoPrepared(RewardAd ad);

        void onAdLoaded(RewardAd ad);
    }

    public interface RewardAdListener {
        void onAdClick();

        void onAdShow();

        void onReward();

        void onVideoComplete();

        void onAdClosed();

        void onAdError(int code, String message);

        void onAdSkip();
    }
}
