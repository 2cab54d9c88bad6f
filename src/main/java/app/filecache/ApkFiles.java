/*
 * Resolves an app's local APK through DownloadHelper by its task id, deletes it, queues downloads
 * and reads signature hashes and version codes. AppInfo callers pass params.taskId as the download
 * key, so every file lookup ends in DownloadHelper.getDownloadFile. Installed-package signatures
 * come from PackageUtils, while archive signatures are read through
 * PackageManager.getPackageArchiveInfo and hashed by PackageUtils.hashSignatures. canStartDownload
 * reads a stored download id from PrefsManager and asks the configured download manager about it
 * before any new task is added.
 */
package app.filecache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import java.io.File;

import app.analytics.permission.PackageUtils;
import app.prefs2.PrefsManager;
import app.download.task2.BaseDownloadManager;
import app.download.task2.DownloadHelper;
import app.download.task2.SettingsStore;
import app.pkginfo.AppInfo;
import app.activity.prompt.UpdateChecker;

/**
 * ApkFiles
 *
 * Helpers to resolve local APK locations, remove APK files, queue APK downloads and read
 * signatures and version codes of packages and APK archives.
 */
public class ApkFiles {
  public static File getApkFile(Context context, String downloadKey) {
    // Look up the local APK file for the download key
    return DownloadHelper.getInstance(context).getDownloadFile(downloadKey);
  }

  public static void deleteApk(Context context, AppInfo params) {
    // Delete APK if present for the given app
    File f = getApkFile(context, params);
    // The boolean result of delete is ignored, so a file that could not be removed goes
    // unreported.
    if (f != null) f.delete();
  }

  public static String getInstalledSignature(Context context, String pkg) {
    // Retrieve installed app signature hash for package
    return PackageUtils.getInstalledSignatureHash(context, pkg);
  }

  public static String getArchiveSignature(Context context, String filePath) {
    // Get package archive signature hash for an APK file path; null if it cannot be read
    PackageInfo packageInfo = null;
    try {
      // Any exception from parsing the archive is swallowed, so a missing or unreadable file
      // returns null in the same way as an archive without package info.
      packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
    } catch (Exception ignored) {
    }
    if (packageInfo == null) return null;
    return PackageUtils.hashSignatures(packageInfo.signatures);
  }

  public static boolean canStartDownload(Context context, AppInfo params) {
    // Refuse while the download with the stored id is still running; otherwise add a pending task
    BaseDownloadManager manager = UpdateChecker.getInstance().getConfig().getDownloadManager();
    if (manager != null) {
      // The id is stored under a per-task key; the default of -1 means no download was ever
      // recorded, and the running check is then skipped.
      long id = PrefsManager.getLongCompat(context, SettingsStore.keyFor(params.taskId), "id", -1L);
      if (id >= 0 && manager.isDownloading(manager.queryDownloadStatus(context, id))) return false;
    }
    // The task is marked pending before the file lookup, so it is queued even when the method then
    // returns false because no file resolves.
    DownloadHelper.getInstance(context).addPendingTask(params.taskId);
    return getApkFile(context, params) != null;
  }

  @Nullable
  public static File getApkFile(Context context, AppInfo params) {
    // Resolve APK file for AppInfo
    return getApkFile(context, params.taskId);
  }

  public static int getArchiveVersionCode(Context context, String path) {
    // Read package archive version code; -1 if unavailable
    PackageInfo versionCode = context.getPackageManager().getPackageArchiveInfo(path, 0);
    // Unlike the signature lookup, exceptions here are not caught; a null PackageInfo maps to -1.
    if (versionCode == null) return -1;
    return versionCode.versionCode;
  }
}
