/*
 * Starts a FileDownloader task that saves one URL to a file path and turns the library's listener
 * events into DownloadCallback calls. Progress becomes a whole percent, and start and completion
 * are passed on. Pausing, warnings, errors and a completion without a file name all end as
 * onFailed. The Context is only stored and returned.
 */
package app.cartoon.filter.download;

import android.content.Context;

import app.download.task.DownloadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public final class DownloadHelper {

    public final Context context;

    public final Context getContext() {
        return this.context;
    }

    public DownloadHelper(Context context) {
        super();
        this.context = context;
    }

    /**
     * The listener is built first, then the path and listener are set before start(), since the
     * task runs with what it holds at that point; the method returns the int that start() gives.
     */
    public final int download(String url, String filePath, DownloadCallback callback) {
        FileDownloadListener listener = new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // A total of zero means the size is not known yet, and skipping it avoids dividing
                // by zero. Example: 30,000,000 of 60,000,000 bytes gives 50.
                if (totalBytes == 0) {
                    return;
                }
                if (totalBytes != 0) {
                    // Computed in long so large files do not overflow
                    int percent = (int) (soFarBytes * 100L / totalBytes);
                    callback.onProgress(percent);
                }

            }

            // A pause is reported as a failure, so the caller never sees a separate paused state.
            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                callback.onFailed(task);
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // A finished task without a file name is treated as failed, not completed.
                if (task.getFilename() == null) {
                    callback.onFailed(task);
                } else {
                    callback.onCompleted(task);
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                callback.onFailed(task);
            }

            @Override
            public void warn(BaseDownloadTask task) {
                callback.onFailed(task);
            }

            @Override
            public void started(BaseDownloadTask task) {
                long start = System.currentTimeMillis();
                callback.onStarted(task);
            }
        };
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        task.setPath(filePath);
        task.setListener((FileDownloadListener) listener);
        return task.start();
    }
}
