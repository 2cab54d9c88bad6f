package app.download.task2;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A download engine that update and package downloads go through: each engine enqueues, cancels
 * and queries its tasks with its own status codes, and reports each task's events through the
 * notify methods to the reporters (Listener2) added here.
 */
public abstract class BaseDownloadManager {
    private final List<Listener2> reporters = new CopyOnWriteArrayList<>();

    public abstract long enqueue(Context context, String url, String fileName, String title, boolean showNotification, boolean flag);

    public abstract long enqueue(Context context, String url, String fileName, String title, String mimeType, boolean showNotification, boolean flag);

    public abstract void cancel(Context context, long downloadId);

    public abstract int queryDownloadStatus(Context context, long downloadId);

    public abstract boolean isDownloading(int status);

    public abstract boolean isDownloading(Context context, long downloadId);

    public abstract boolean isDownloaded(Context context, long downloadId);

    public abstract File queryDownloadLocalFile(Context context, long downloadId);

    public abstract int statusFinish();

    public abstract int statusFailed();

    public abstract int statusPause();

    public abstract int statusStart();

    /** The folder the engine saves its downloads in (the app's own download folder). */
    public String getNeptuneDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir.getAbsolutePath();
    }

    public void addReporter(Listener2 reporter) {
        if (!reporters.contains(reporter)) {
            reporters.add(reporter);
        }
    }

    public void removeReporter(Listener2 reporter) {
        reporters.remove(reporter);
    }

    /** A task was queued for url. */
    public void notifyStartDownloadPrepared(long id, String url) {
        for (Listener2 r : reporters) r.onTextChanged(id, url);
    }

    /** A task was created: it waits to start (the system download manager's pending state). */
    public void notifyDownloadCreate(long id) {
        for (Listener2 r : reporters) r.onStateChanged(id, DownloadManager.STATUS_PENDING);
    }

    public void notifyDownloadOnWait(long id, int status) {
        for (Listener2 r : reporters) r.onStateChanged(id, status);
    }

    public void notifyDownloadStart(long id) {
        for (Listener2 r : reporters) r.onStart(id);
    }

    public void notifyProgressChanged(long id, long current, long max) {
        for (Listener2 r : reporters) r.onProgress(id, current, max);
    }

    public void notifyDownloadFailed(long id, String message) {
        for (Listener2 r : reporters) r.onError(id, message);
    }

    public void notifyDownloadPaused(long id) {
        for (Listener2 r : reporters) r.onPause(id);
    }

    public void notifyDownloadSuccess(long id, String path) {
        for (Listener2 r : reporters) r.onComplete(id, path);
    }
}
