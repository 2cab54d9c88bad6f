package org.lorvaria.ssplib;

/** Hears how one download of the ad library goes. */
public interface OnDownloadCompleteListener {
    void onDownloadComplete(long downloadId);

    void onRestart();

    void onError(long downloadId, Throwable throwable);

    void progress(long downloadId, int currentProgress, int totalProgress);
}
