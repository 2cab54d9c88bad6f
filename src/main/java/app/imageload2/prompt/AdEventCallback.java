package app.imageload2.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.Callable;

import bolts.Task;

import app.activity.prompt.ActivityTracker;
import app.activity.prompt.UpdateChecker;
import app.download.task2.BaseDownloadManager;
import app.download.task2.DownloadHelper;
import app.download.task2.Listener2;
import app.filecache.ApkFiles;
import app.filecache.ApkInstaller;
import app.imageload2.ResourceCache;
import app.pkginfo.AppInfo;
import app.util.ToastUtil;
import cn.selvorix.R;

/**
 * The update prompt that a manual check hands the checker (AppUpdate.initDefault): it offers the
 * update found on the screen in front. "Update" downloads the package through the update module's
 * engine (DownloadHelper) and asks the system to install it once it is there (ApkInstaller); a
 * package that is already downloaded is offered for install at once.
 */
public class AdEventCallback implements ResourceCache {
    public final Context context;

    public AdEventCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void cache(final AppInfo info) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                show(info);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void show(final AppInfo info) {
        Activity activity = ActivityTracker.getActivity();
        if (activity == null) {
            return;
        }
        File apk = ApkFiles.getApkFile(context, info);
        final boolean downloaded = apk != null && apk.exists();
        new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(info.title) ? activity.getString(R.string.app_update_dialog_title) : info.title)
                .setMessage(info.description)
                .setPositiveButton(downloaded ? R.string.app_update_dialog_install : R.string.app_update_dialog_update,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (downloaded) {
                                    ApkInstaller.installDownloaded(context, info);
                                } else {
                                    download(info);
                                }
                            }
                        })
                .setNegativeButton(R.string.app_update_dialog_later, null)
                .show();
    }

    public void download(final AppInfo info) {
        if (!ApkFiles.canStartDownload(context, info)) {
            return;
        }
        final BaseDownloadManager manager = UpdateChecker.getInstance().getConfig().getDownloadManager();
        final long id = DownloadHelper.getInstance(context).startDownload(info.taskId, "dialog");
        if (id < 0 || manager == null) {
            return;
        }
        manager.addReporter(new Listener2.ListenerAdapter() {
            @Override
            public void onComplete(long taskId, String path) {
                if (taskId != id) return;
                manager.removeReporter(this);
                ApkInstaller.installDownloaded(context, info);
            }

            @Override
            public void onError(long taskId, String message) {
                if (taskId != id) return;
                manager.removeReporter(this);
                ToastUtil.show(context, context.getString(R.string.app_update_download_failed_toast));
            }
        });
    }
}
