package app.download.task2;

import android.content.Context;

import app.link.route.deeplink.StringDecoder;
import app.prefs2.PrefsManager;

/**
 * The stored record of an app's update, read where the update checker and the package records need
 * it: each record is the download task of the package (AdEventCallback keeps it under the task id,
 * the package name), with its digest telling whether it still matches what the file list offers.
 */
public class SettingsStore {

    public static DownloadInfo getDownloadInfo(Context context, String packageName) {
        return AdEventCallback.load(context, packageName);
    }

    public static DownloadInfo getInfo(Context context, String packageName) {
        return getDownloadInfo(context, packageName);
    }

    public static String getTaskId(DownloadInfo info) {
        return info.id;
    }

    /** The version the stored update brings, -1 when none is stored. */
    public static int getVersion(Context context, String packageName) {
        return AdEventCallback.getVersionCode(context, packageName);
    }

    public static int getState(Context context, String packageName) {
        return AdEventCallback.getState(context, packageName);
    }

    public static void clearState(Context context, String packageName) {
        PrefsManager.remove(context, AdEventCallback.prefName(packageName), StringDecoder.decode(""));
    }

    /** The name the package's record is stored under. */
    public static String getName(String packageName) {
        return AdEventCallback.prefName(packageName);
    }

    public static String keyFor(String taskId) {
        return AdEventCallback.prefName(taskId);
    }

    /** The digest of the stored record. */
    public static String getHash(Context context, String packageName) {
        return AdEventCallback.getDigest(context, packageName);
    }

    /** The digest of an offered record, to compare with the stored one. */
    public static String getSignature(DownloadInfo info) {
        return AdEventCallback.digest(info);
    }

    public static void remove(Context context, DownloadInfo info) {
        AdEventCallback.clear(context, info.id);
    }
}
