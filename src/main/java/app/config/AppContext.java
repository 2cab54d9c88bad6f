/*
 * Singleton Builder that asks Broadcasts for remote updates, turns the loaded cloud files into
 * DownloadInfo entries and reports the outcome to the caller's callback on the UI thread. The busy
 * flag allows only one request at a time: checkUpdate returns at once while it is set, and it is
 * cleared only after a callback has run.
 */
package app.config;

import android.content.Context;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.filecache.EventBundles;
import app.filecache.StatsReporter;
import app.cloud.config.Broadcasts;
import app.cloud.config.CloudFileInfo;
import app.net.HttpResult;
import app.download.task2.DownloadInfo;

public class AppContext implements Builder {

    public static AppContext instance;
    /**
     * Set by checkUpdate and cleared inside the UI-thread tasks. It is volatile so that the clear
     * is seen by later checkUpdate calls made from other threads.
     */
    public volatile boolean busy;

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }

        return instance;
    }

    @Override public synchronized void checkUpdate(final Context context,
        final String referrer, final Callback callback) {
        // A call made while a request is pending is dropped, and its callback is never invoked.
        if (busy) return;

        busy = true;
        Broadcasts.requestUpdates(context, new Broadcasts.Callback2() {
            @Override public void onResult(HttpResult result) {
                if (result != null) {
                    // The download list comes from Broadcasts.loadFiles, not from result; result
                    // only supplies the status code.
                    List<CloudFileInfo> cloudFiles = Broadcasts.loadFiles(context);
                    final List<DownloadInfo> downloads = new ArrayList<>();
                    for (CloudFileInfo cloudFile : cloudFiles) {
                        downloads.add(new DownloadInfo(cloudFile));
                    }
                    Task.call(new Callable<Void>() {
                        @Override public Void call() throws Exception {
                            int code = result.code;
                            // hasUpdate is true only for code 0. For example, code 0 reports
                            // (true, 0, downloads), and code 3 reports (false, 3, downloads) with
                            // the same list.
                            callback.onComplete(code == 0, code, downloads);
                            busy = false;
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                } else {
                    // A null result is first reported to StatsReporter with the referrer and -1,
                    // and then the callback receives (false, -1, null).
                    StatsReporter.report(
                        67297653,
                        EventBundles.endBundle(referrer, -1, 0, 0, false, 0), true);
                    Task.call(new Callable<Void>() {
                        @Override public Void call() throws Exception {
                            callback.onComplete(false, -1, null);
                            busy = false;
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
        });
    }

}
