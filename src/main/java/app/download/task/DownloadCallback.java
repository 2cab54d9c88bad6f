/*
 * Receives download lifecycle events; every method defaults to doing nothing, so implementers
 * override only what they need.
 */
package app.download.task;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface DownloadCallback {

    default void onStarted(BaseDownloadTask task) {
    }

    default void onFailed(BaseDownloadTask task) {
    }

    default void onCompleted(BaseDownloadTask task) {
    }

    default void onProgress(int percent) {
    }
}
