package app.download.task;

import android.content.Context;

import java.io.File;

import app.download.storage.StorePath;
import u930u915u930u936u915.u936u924u930u93eu915u909u915.u930u94du930u93e.u930u94du930u93e;
import u930u915u930u936u915.u936u924u930u93eu915u909u915.u930u94du930u93e.u936u94du92a_2;
import u930u915u930u936u915.u936u924u930u93eu915u909u915.u930u94du930u93e.u92au930u930u936u94du915u930u92au93e_2;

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

        u930u94du930u93e task = u936u94du92a_2.ररद्पशप().रदरर्श्क(url);
        task.setPath(downloadFilePath + File.separator + downloadFileName);

        task.श्प(new u92au930u930u936u94du915u930u92au93e_2() {
            @Override
            public void pending(u930u94du930u93e task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void started(u930u94du930u93e task) {
                long currentTime = System.currentTimeMillis();
                callback.onStarted(task);
            }

            @Override
            public void progress(u930u94du930u93e task, int soFarBytes, int totalBytes) {
                if (totalBytes == 0) {
                    return;
                }
                if (totalBytes != 0) {
                    callback.onProgress((int) (soFarBytes * 100L / totalBytes));
                }
            }

            @Override
            public void paused(u930u94du930u93e task, int soFarBytes, int totalBytes) {
                callback.onFailed(task);


            }

            @Override
            public void error(u930u94du930u93e task, Throwable e) {
                callback.onFailed(task);
            }

            @Override
            public void warn(u930u94du930u93e task) {
                callback.onFailed(task);
            }

            @Override
            public void completed(u930u94du930u93e task) {

                if (task.getFilename() == null) {
                    callback.onFailed(task);
                } else {
                    callback.onCompleted(task);
                }
            }
        });
        return task.start();
    }

}
