package app.download.task;

import u930u915u930u936u915.u936u924u930u93eu915u909u915.u930u94du930u93e.u930u94du930u93e;

// Callback hooks; all of them are currently no-ops.
public final class TaskDispatcher {

    public static void dispatchStarted(final DownloadCallback callback, final u930u94du930u93e task) {
    }


    public static void dispatchProgress(final DownloadCallback callback, final int percent) {


    }

    public static void dispatchPaused(final DownloadCallback callback, final u930u94du930u93e task) {
    }

    public static void dispatchCompleted(final DownloadCallback callback, final u930u94du930u93e task) {
    }


}
