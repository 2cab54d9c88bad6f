package com.tencent.klevin.ads.ad;

/** Stand-in for the Klevin (Tencent) ads SDK's AppDownloadListener, which no package registry serves: the download of an ad's app. */
public interface AppDownloadListener {
    void onIdle();

    void onDownloadStart(long totalBytes, String url, String appName);

    void onDownloadActive(long totalBytes, long currentBytes, String url, String appName);

    void onDownloadPaused(long totalBytes, long currentBytes, String url, String appName);

    void onDownloadFailed(long totalBytes, long currentBytes, String url, String appName);

    void onDownloadFinished(long totalBytes, String url, String appName);

    void onInstalled(String url, String appName);
}
