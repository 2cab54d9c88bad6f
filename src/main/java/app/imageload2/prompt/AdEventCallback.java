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
import app.filecache.ApkFiles;
import app.filecache.ApkInstaller;
import app.imageload2.ResourceCache;
import app.install.OpenUrlAction;
import app.pkginfo.AppInfo;
import app.update.installer.UpdateInstaller;
import cn.selvorix.R;

/**
 * The update prompt that a manual check hands the checker (AppUpdate.initDefault): it offers the
 * update found on the screen in front. "Update" installs it from the app (UpdateInstaller: download
 * through the update module's engine, then the system installer) or opens the page it names
 * (OpenUrlAction); a package that is already downloaded is offered for install at once.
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

    /** The update is installed from the app (UpdateInstaller) unless it names a page to open (OpenUrlAction). */
    public void download(final AppInfo info) {
        if (info.isDirect() || !info.hasUrl()) {
            new UpdateInstaller(info, false, "dialog").start(context);
        } else {
            new OpenUrlAction(info.getUrl(), info, "dialog").call(context);
        }
    }
}
