package app.cartoon.filter.download;

import java.io.File;

import com.liulishuo.filedownloader.BaseDownloadTask;

/** Hears a cartoon filter package's download (start, progress, end, failure) and how it unpacks: its config file and filter folder, or the failure. */
public interface FilterDownloadCallback {
    void onError();

    void setFiles(File infoFile, File filterFile);

    void onStart(BaseDownloadTask task);

    void onProgress(int progress);

    void onError(BaseDownloadTask task);

    void onSuccess(BaseDownloadTask task);
}
