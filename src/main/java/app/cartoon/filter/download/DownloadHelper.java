package app.cartoon.filter.download;

import android.content.Context;

import app.download.task.DownloadCallback;
import app.downloader.core.DownloadListener;
import app.downloader.core.DownloadManager;
import app.downloader.core.DownloadTask;

public final class DownloadHelper {

    public final Context context;

    public final Context getContext() {
        return this.context;
    }

    public DownloadHelper(Context context) {
        super();
        this.context = context;
    }

    public final int download(String url, String filePath, DownloadCallback callback) {
        DownloadListener listener = new DownloadListener() {
            @Override
            public void pending(DownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
                if (totalBytes == 0) {
                    return;
                }
                if (totalBytes != 0) {
                    // Computed in long so large files do not overflow
                    int percent = (int) (soFarBytes * 100L / totalBytes);
                    callback.onProgress(percent);
                }

            }

            @Override
            public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
                callback.onError(task);
            }

            @Override
            public void completed(DownloadTask task) {
                if (task.getFilename() == null) {
                    callback.onError(task);
                } else {
                    callback.onComplete(task);
                }
            }

            @Override
            public void error(DownloadTask task, Throwable e) {
                callback.onError(task);
            }

            @Override
            public void warn(DownloadTask task) {
                callback.onError(task);
            }

            @Override
            public void started(DownloadTask task) {
                long start = System.currentTimeMillis();
                callback.onStart(task);
            }
        };
        DownloadTask task = DownloadManager.getInstance().newTask(url);
        task.setPath(filePath);
        task.setListener((DownloadListener) listener);
        return task.start();
    }
}
