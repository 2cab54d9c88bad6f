package app.update.installer;

import android.content.Context;

import app.activity.prompt.UpdateChecker;
import app.download.task2.BaseDownloadManager;
import app.download.task2.DownloadHelper;
import app.download.task2.Listener2;
import app.filecache.ApkFiles;
import app.filecache.ApkInstaller;
import app.pkginfo.AppInfo;
import app.util.ToastUtil;
import cn.selvorix.R;

/**
 * Installs an update from the app itself: a package already downloaded is handed to the system
 * installer (ApkInstaller); otherwise it is downloaded through the update module's engine
 * (DownloadHelper) and installed once it is there.
 */
public class UpdateInstaller {
    public final AppInfo info;
    public final boolean silent;
    public final String referrer;

    public UpdateInstaller(AppInfo info, boolean silent, String referrer) {
        this.info = info;
        this.silent = silent;
        this.referrer = referrer;
    }

    /** Whether the install or its download started. */
    public boolean start(Context context) {
        final Context app = context.getApplicationContext();
        if (ApkInstaller.installDownloaded(app, info, !silent)) {
            return true;
        }
        if (!ApkFiles.canStartDownload(app, info)) {
            return false;
        }
        final BaseDownloadManager manager = UpdateChecker.getInstance().getConfig().getDownloadManager();
        final long id = DownloadHelper.getInstance(app).startDownload(info.taskId, referrer);
        if (id < 0 || manager == null) {
            return false;
        }
        manager.addReporter(new Listener2.ListenerAdapter() {
            @Override
            public void onComplete(long taskId, String path) {
                if (taskId != id) return;
                manager.removeReporter(this);
                ApkInstaller.installDownloaded(app, info, !silent);
            }

            @Override
            public void onError(long taskId, String message) {
                if (taskId != id) return;
                manager.removeReporter(this);
                ToastUtil.show(app, app.getString(R.string.app_update_download_failed_toast));
            }
        });
        return true;
    }
}
