package app.activity.download;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

import app.analytics.permission.PackageUtils;
import app.download.task2.BaseDownloadManager;

/**
 * Clears the update packages that are no longer of use from the download folder: those whose
 * version is already installed (or older), and files that are no package at all.
 */
public class ApkCleaner {
    public final BaseDownloadManager manager;

    public ApkCleaner(BaseDownloadManager manager) {
        this.manager = manager;
    }

    public void clearUnUsedFiles(Context context) {
        File[] files = new File(manager.getNeptuneDownloadDir(context)).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (!file.isFile()) continue;
            PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (archive == null
                    || archive.versionCode <= PackageUtils.getInstalledVersionCode(context, archive.packageName)) {
                file.delete();
            }
        }
    }
}
