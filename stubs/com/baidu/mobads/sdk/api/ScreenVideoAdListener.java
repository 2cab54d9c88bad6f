package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ads SDK's ScreenVideoAdListener, which no package registry serves: what a full-screen or reward video reports. */
public interface ScreenVideoAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose(float playProgress);

    void onAdFailed(String reason);

    void onAdLoaded();

    void onAdSkip(float playProgress);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void playCompletion();
}
