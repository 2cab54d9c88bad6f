package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in for the Pangolin (openadsdk) SDK's feed ad, which no registry serves: a self-rendered ad with its media view and video events. */
public interface TTFeedAd extends TTNativeAd {
    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    View getAdView();

    void setVideoAdListener(VideoAdListener listener);
}
