package app.analytics5;

import app.model.DownloadPin;

/** Hears the ad download manager's download events (NetworkReceiver hands each broadcast event on). */
public interface AdEventCallback {
    void onStart(DownloadPin pin);

    void onComplete(DownloadPin pin);

    void onFailed(DownloadPin pin);

    void onPause(DownloadPin pin);

    void onProgress(DownloadPin pin);

    void onReady(DownloadPin pin);

    void onDelete(String id);

    void onOpen(String id);

    void onClose(String id);
}
