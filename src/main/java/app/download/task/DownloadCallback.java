package app.download.task;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface DownloadCallback {

    void onStarted(BaseDownloadTask task);

    void onFailed(BaseDownloadTask task);

    void onCompleted(BaseDownloadTask task);

    void onProgress(int percent);
}
