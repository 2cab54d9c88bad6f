package com.kwad.sdk.api;

/** Stand-in for the Kuaishou (Kwad) ads SDK's KsAppDownloadListener, which no package registry serves: the download of an ad's app. */
public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
