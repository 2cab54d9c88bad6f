/*
 * Adapts the ScanSettings download service to the BaseDownloadManager contract. enqueue builds a
 * request for a file in the download directory. cancel and the query methods look a download up by
 * its id and read the status or local_uri column of the returned cursor. Raw status numbers are
 * interpreted here, with 2, 4, 8 and 16 exposed as start, pause, finish and failed. Each instance
 * registers one DownloadListener, which turns service callbacks into the base class's notify
 * calls.
 */
package app.update.core.client.update.download;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import app.analytics5.core.DownloadListener;
import app.analytics5.ScanSettings;
import app.download.task2.BaseDownloadManager;
import app.task.TaskInfo;
import app.analytics3.AppUtils;

public class AdEventCallback extends BaseDownloadManager {
    /**
     * Guards initListener so that one instance adds its listener at most once; it is set inside
     * the synchronized block, before the listener is added.
     */
    public boolean initialized = false;


    @Override
    public long enqueue(Context context, String url, String subPath, String title, boolean wifiOnly, boolean showCompleteNotification) {
        // This overload always requests the Android package archive MIME type.
        return enqueue(context, url, subPath, title, "application/vnd.android.package-archive", wifiOnly, showCompleteNotification);
    }

    @Override
    public long enqueue(Context context, String url, String subPath, String title, String mimeType, boolean wifiOnly, boolean showCompleteNotification) {
        ScanSettings dm = ScanSettings.instance(context);
        Uri resource = Uri.parse(url);
        ScanSettings.Request request = new ScanSettings.Request(resource);

        // Any earlier file at the same destination is deleted before the request is built, so the
        // download does not meet a leftover file; the delete result is not checked.
        File file = new File(getNeptuneDownloadDir(context), subPath);
        if (file.exists()) {
            file.delete();
        }
        request.setDestination(getNeptuneDownloadDir(context), subPath);
        request.setHidden(false);

        // 2：仅 WiFi，1：移动网络
        if (wifiOnly) {
            request.setNetworkType(2);
        } else {
            request.setNetworkType(1);
        }
        request.setNotification(showCompleteNotification ? 2 : -1);
        request.setTitle(title);
        request.setMimeType(mimeType);
        // The id returned by the service is the key that cancel, the query methods and the
        // listener callbacks all use.
        return dm.enqueue(request);
    }

    @Override
    public void cancel(Context context, long downId) {
        ScanSettings dm = ScanSettings.instance(context);
        dm.remove(downId);
    }

    @Override
    public int queryDownloadStatus(Context context, long downId) {
        ScanSettings dm = ScanSettings.instance(context);
        ScanSettings.Query query = new ScanSettings.Query();
        query.setId(downId);
        // Starts at 16, the value statusFailed returns, so a null cursor or an id with no row
        // reads as a failed download.
        int status = 16;
        Cursor c = dm.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    status = c.getInt(c
                            .getColumnIndex("status"));
                }
            } finally {
                // Closing in finally releases the cursor even if reading the column throws.
                c.close();
            }
        }
        return status;
    }

    @Override
    public boolean isDownloading(Context context, long downId) {
        // A negative id returns false without querying the service.
        if (downId < 0) {
            return false;
        } else {
            boolean result = false;
            ScanSettings dm = ScanSettings.instance(context);
            ScanSettings.Query query = new ScanSettings.Query();
            query.setId(downId);
            Cursor c = dm.query(query);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        int status = c.getInt(c
                                .getColumnIndex("status"));
                        // Delegates to isDownloading(int), so both overloads share one set of
                        // in-progress codes; a missing row leaves false.
                        result = isDownloading(status);
                    }
                } finally {
                    c.close();
                }
            }
            return result;
        }
    }

    // 这些状态码都视为仍在下载中
    @Override
    public boolean isDownloading(int statusCode) {
        // Includes statusStart (2) and statusPause (4), so a paused download still counts as in
        // progress: 2 or 4 give true, while 8 and 16 give false.
        switch (statusCode) {
            case 1:
            case 2:
            case 4:
            case 32:
            case 64:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isDownloaded(Context context, long downId) {
        if (downId < 0) {
            return false;
        } else {
            boolean result = false;
            ScanSettings dm = ScanSettings.instance(context);
            ScanSettings.Query query = new ScanSettings.Query();
            query.setId(downId);

            Cursor c = dm.query(query);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        int status = c.getInt(c
                                .getColumnIndex("status"));
                        // Only the code that statusFinish returns (8) counts as done; any other
                        // code, a missing row or a null cursor gives false.
                        result = (status == 8);
                    }
                } finally {
                    c.close();
                }
            }
            return result;
        }
    }

    @Override
    public int statusFailed() {
        return 16;
    }

    @Override
    public int statusStart() {
        return 2;
    }

    @Override
    public int statusPause() {
        return 4;
    }

    @Override
    public int statusFinish() {
        return 8;
    }

    @Override
    public File queryDownloadLocalFile(Context context, long downId) {
        ScanSettings dm = ScanSettings.instance(context);
        ScanSettings.Query query = new ScanSettings.Query();
        query.setId(downId);

        Cursor c = dm.query(query);
        String path = null;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    Uri uri = Uri.parse(c
                            .getString(c
                                    .getColumnIndex("local_uri")));
                    path = uri.getPath();
                }
            } finally {
                c.close();
            }
        }
        // A missing row or an empty path gives null rather than a File for a blank path.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file;
    }

    public AdEventCallback() {
        // Locks on the class while fetching the application context and registering, so instances
        // built on different threads register one after another.
        synchronized (AdEventCallback.class) {
            Context context = AppUtils.getContext();
            initListener(context);
        }
    }

    public final void initListener(Context context) {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                ScanSettings dm = ScanSettings.instance(context);
                dm.addListener(listener);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * constructor calls initListener. onRemove and onStop do nothing.
     */
    public DownloadListener listener = new DownloadListener() {

        @Override
        public void onStart(long downId) {
            notifyDownloadStart(downId);

        }
        @Override
        public void onWait(TaskInfo taskInfo) {
            if (taskInfo != null) {
                notifyDownloadOnWait(taskInfo.id,taskInfo.status);
            }

        }
        @Override
        public void onRemove(long downId) {

        }

        @Override
        public void onFailed(TaskInfo taskInfo) {
            if (taskInfo != null) {
                notifyDownloadFailed((int)taskInfo.id,taskInfo.errorMessage);
            }
        }

        @Override
        public void onProgress(TaskInfo taskInfo) {
            if ((taskInfo != null)) {
                notifyProgressChanged((int)taskInfo.id,taskInfo.downloadedBytes,taskInfo.totalBytes);
            }
        }

        @Override
        public void onStop(TaskInfo taskInfo) {

        }

        @Override
        public void onPause(TaskInfo taskInfo) {
            notifyDownloadPaused(taskInfo.id);
        }

        @Override
        public void onSuccess(TaskInfo taskInfo) {
            notifyDownloadSuccess((int)taskInfo.id, taskInfo.path);
        }

        @Override
        public void onCreate(long downId) {
            notifyDownloadCreate(downId);
        }
    };

}
