/*
 * Static dispatch hooks, one per download event, each taking the DownloadCallback plus the task or
 * progress percent that event carries.
 */
package app.download.task;

import com.liulishuo.filedownloader.BaseDownloadTask;

// Callback hooks; all of them are currently no-ops.
public final class TaskDispatcher {

    public static void dispatchStarted(final DownloadCallback callback, final BaseDownloadTask task) {
    }


    /**
     * percent uses the same 0 to 100 scale as DownloadCallback.onProgress.
     */
    public static void dispatchProgress(final DownloadCallback callback, final int percent) {


    }

    public static void dispatchPaused(final DownloadCallback callback, final BaseDownloadTask task) {
    }

    public static void dispatchCompleted(final DownloadCallback callback, final BaseDownloadTask task) {
    }


}
