/*
 * Starts a file download for a material through FileDownloader and relays its events to a
 * DownloadCallback. StorePath supplies the target path. The listener reports pause, warn, error
 * and a completion without a filename as onFailed, and turns byte counts into a percent.
 */
package app.download.task;

import android.content.Context;

import java.io.File;

import app.download.storage.StorePath;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;

public final class DownloadHelper {
    public final Context context;

    public DownloadHelper(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public final int download(String url, String materialId, final int type, final DownloadCallback callback) {
        String downloadFilePath = StorePath.getDownloadFilePath(this.context, type);

        String downloadFileName = StorePath.getDownloadFileName(materialId, type);

        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        // Target is store root, then type folder, then materialId plus extension, with both folder
        // and extension chosen by the same type id.
        task.setPath(downloadFilePath + File.separator + downloadFileName);

        task.setListener(new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void started(BaseDownloadTask task) {
                long currentTime = System.currentTimeMillis();
                callback.onStarted(task);
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Skipping a zero total avoids a division by zero.
                if (totalBytes == 0) {
                    return;
                }
                if (totalBytes != 0) {
                    // Multiplying by 100L first keeps the product in long range; e.g. 512 of 2048
                    // bytes gives 25.
                    callback.onProgress((int) (soFarBytes * 100L / totalBytes));
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // A pause is reported as a failure, since the callback has no paused event.
                callback.onFailed(task);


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
            public void completed(BaseDownloadTask task) {

                // A completed task with no filename is passed to onFailed instead of onCompleted.
                if (task.getFilename() == null) {
                    callback.onFailed(task);
                } else {
                    callback.onCompleted(task);
                }
            }
        });
        // Returns the library's task id; the listener is attached before starting so no event is
        // missed.
        return task.start();
    }

}
