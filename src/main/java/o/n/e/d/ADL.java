/*
 * Adapts AdManager to the BaseDownloadManager contract: enqueue builds a request that writes into
 * the download directory, the query methods look up one row by id and read its status or local
 * URI, and a callback forwards AdManager events to the base class's notify methods. The
 * constructor registers that callback, so events reach an instance only after it is built. Status
 * codes are the platform DownloadManager constants, which the status methods also hand back to
 * callers.
 */
package o.n.e.d;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.File;

import app.model.TaskInfo;
import app.download.task2.BaseDownloadManager;
import app.analytics5.service.AdEventCallback;
import app.analytics5.service.AdManager;
import app.analytics3.AppUtils;

@Keep
public class ADL extends BaseDownloadManager {
    public static final String TAG = "DefaultDownloader";
    public static final boolean DEBUG = false;

    /**
     * Set once the callback is registered, so initListener adds it at most once per instance; it
     * is read and written under the instance lock.
     */
    public boolean mIsListenerAdded = false;
    /**
     * Turns AdManager events into base-class notifications; progress, failure and success narrow
     * the long id to int, while create, wait, start and pause keep it long, and status changes and
     * cancels are dropped.
     */
    public AdEventCallback mDownloadListener = new AdEventCallback() {
        @Override
        public void onCreate(long id) {
            notifyDownloadCreate(id);
        }

        @Override
        public void onWait(TaskInfo info) {
            if (info != null) {
                notifyDownloadOnWait(info.id, info.status);
            }
        }

        @Override
        public void onStart(long id) {
            notifyDownloadStart(id);
        }

        @Override
        public void onProgress(TaskInfo info) {
            if (info != null) {
                notifyProgressChanged((int) info.id, info.progress, info.total);
            }
        }

        @Override
        public void onStatusChanged(TaskInfo info) {
        }

        @Override
        public void onFailed(TaskInfo info) {
            if (info != null) {
                notifyDownloadFailed((int) info.id, info.reason);
            }
        }

        @Override
        public void onPause(TaskInfo info) {
            notifyDownloadPaused(info.id);
        }

        @Override
        public void onSuccess(TaskInfo info) {
            notifyDownloadSuccess((int) info.id, info.path);
        }

        @Override
        public void onCancel(long id) {
        }
    };

    public ADL() {
        // Registration uses the application context from AppUtils rather than one from the caller,
        // and the class lock keeps two constructors from registering at the same time.
        synchronized (ADL.class) {
            initListener(AppUtils.getContext());
        }
    }

    private void initListener(Context context) {
        synchronized (this) {
            // The flag belongs to each instance, so every new ADL still adds its own listener to
            // AdManager.
            if (!mIsListenerAdded) {
                mIsListenerAdded = true;
                AdManager.getInstance(context).addDownloadListener(mDownloadListener);
            }
        }
    }

    @Override
    public long enqueue(Context context, String url, String storeFileName, String title, String mimeType, boolean showNotification, boolean hasP2P) {
        AdManager drm = AdManager.getInstance(context);
        Uri uri = Uri.parse(url);
        AdManager.Request request = new AdManager.Request(uri);

        File file = new File(getNeptuneDownloadDir(context), storeFileName);
        // Any file already at the target name is deleted before the request is pointed at the same
        // directory and name.
        if (file.exists()) {
            file.delete();
        }
        request.setDestinationFile(getNeptuneDownloadDir(context), storeFileName);

        request.setVisibleInDownloadsUi(false);
        // Both settings come straight from the flags: showNotification gives 2 and otherwise 1,
        // hasP2P gives 2 and otherwise -1, and AdManager.Request decides what those values mean.
        request.setNotificationVisibility(showNotification ? 2 : 1);
        request.setPriority(hasP2P ? 2 : -1);

        request.setTitle(title);

        request.setMimeType(mimeType);
        return drm.enqueue(request);
    }

    @Override
    public long enqueue(Context context, String url, String storeFileName, String title, boolean showNotification, boolean hasP2P) {
        // Defaults the MIME type to the Android package archive type, so callers that leave it out
        // enqueue an APK.
        return enqueue(context, url, storeFileName, title, "application/vnd.android.package-archive", showNotification, hasP2P);
    }

    @Override
    public int queryDownloadStatus(Context context, long downloadId) {
        // Stays STATUS_FAILED when the cursor is null or has no row for the id, so a missing
        // download reads as failed.
        int status = DownloadManager.STATUS_FAILED;
        AdManager.Query query = new AdManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = AdManager.getInstance(context).query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            cursor.close();
        }
        return status;
    }

    @Override
    public boolean isDownloading(int status) {
        // Paused, pending and running count as active, as do the codes 32 and 64;
        // STATUS_SUCCESSFUL and STATUS_FAILED give false.
        return status == DownloadManager.STATUS_PAUSED ||
                status == DownloadManager.STATUS_PENDING ||
                status == DownloadManager.STATUS_RUNNING ||
                status == 32 ||
                status == 64;
    }

    @Override
    public boolean isDownloaded(Context context, long downloadId) {
        // A negative id returns false without querying AdManager.
        if (downloadId < 0) {
            return false;
        }

        int status = DownloadManager.STATUS_FAILED;
        AdManager.Query query = new AdManager.Query();
        query.setFilterById(downloadId);
        Cursor c = AdManager.getInstance(context).query(query);
        if (c != null) {
            if (c.moveToFirst()) {
                status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            c.close();
        }

        // Only a row reporting STATUS_SUCCESSFUL counts; a missing row keeps STATUS_FAILED and
        // gives false.
        return status == DownloadManager.STATUS_SUCCESSFUL;
    }

    @Override
    public void cancel(Context context, long downloadId) {
        AdManager dm = AdManager.getInstance(context);
        dm.cancel(downloadId);
    }

    @Override
    public int statusFinish() {
        return DownloadManager.STATUS_SUCCESSFUL;
    }

    @Override
    public int statusFailed() {
        return DownloadManager.STATUS_FAILED;
    }

    @Override
    public int statusPause() {
        return DownloadManager.STATUS_PAUSED;
    }

    @Override
    public int statusStart() {
        return DownloadManager.STATUS_RUNNING;
    }

    @Override
    public boolean isDownloading(Context context, long downloadId) {
        if (downloadId < 0) {
            return false;
        }

        boolean downloading = false;
        AdManager.Query query = new AdManager.Query();
        query.setFilterById(downloadId);
        Cursor c = AdManager.getInstance(context).query(query);
        if (c != null) {
            if (c.moveToFirst()) {
                // Uses isDownloading(int), so both overloads agree on which codes count as active.
                downloading = isDownloading(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)));
            }
            c.close();
        }

        return downloading;
    }

    @Nullable
    @Override
    public File queryDownloadLocalFile(Context context, long downloadId) {
        String path = null;
        AdManager.Query query = new AdManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = AdManager.getInstance(context).query(query);
        if (cursor != null && cursor.moveToFirst()) {
            path = Uri.parse(cursor.getString(cursor.getColumnIndex(
                    DownloadManager.COLUMN_LOCAL_URI))).getPath();
        }
        if (cursor != null) {
            cursor.close();
        }
        // Returns null when there was no row or the path is empty.
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        return file;
    }
}
