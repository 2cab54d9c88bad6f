/*
 * Installs an APK that was downloaded earlier, found through ApkFiles by the app's task id, after
 * an optional guide check. A successful start is recorded in InstallRecords with the application
 * context.
 */
package app.filecache;

import android.content.Context;

import java.io.File;

import app.analytics.permission.PackageUtils;
import app.pkginfo.AppInfo;
import app.dialog5.GuideHelper;
import install.policy.InstallRecords;

/**
 * Installs APKs that have already been downloaded.
 */
public class ApkInstaller {
  /**
   * Same as {@link #installDownloaded(Context, AppInfo, boolean)} with the guide check enabled.
   */
  public static boolean installDownloaded(Context context, AppInfo params) {
    return installDownloaded(context, params, true);
  }

  /**
   * Installs a previously downloaded APK for the given app if it exists locally.
   *
   * Flow:
   * 1) Resolve the local APK file; return false if it is missing.
   * 2) If checkFeasible is true and the guide is needed, show the guide via GuideHelper and return false.
   * 3) Otherwise start the install via PackageUtils#installApk, record it in InstallRecords and return true.
   */
  public static boolean installDownloaded(Context context, AppInfo params, boolean checkFeasible) {
    File apk = ApkFiles.getApkFile(context, params);
    // A resolved path is not enough: the file must also exist on disk.
    if (apk == null || !apk.exists()) return false;

    // With the check on, the guide is shown and the install skipped whenever GuideHelper reports
    // no cooldown, so a second call during the cooldown reaches the install.
    if (checkFeasible && !GuideHelper.isCoolingDown(context)) {
      GuideHelper.showGuide(context, params);
      return false;
    }

    // Start the install of the local file.
    PackageUtils.installApk(context, apk);

    // Record the install for this app.
    InstallRecords.record(context.getApplicationContext(), params);
    return true;
  }
}
