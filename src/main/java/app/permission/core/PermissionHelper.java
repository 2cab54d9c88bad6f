/*
 * Checks runtime permissions and, when camera or storage access is missing, starts
 * PermissionActivity with a mode number, the place id and the rech flag. isGranted is the shared
 * check that the other methods build on. Apps targeting below API 23 go through PermissionChecker
 * with the calling pid and uid from Binder, and all others go through the imported helper
 * PermissionManager. The request methods return true only when they launched the activity, so
 * false means the checked permissions were already granted.
 */
package app.permission.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import sugar.PermissionActivity;

import permission.helper.PermissionResult;
import permission.helper.PermissionManager;

public class PermissionHelper {

    public static boolean isGranted(Context context, String permission) {
        // Apps targeting below API 23 have no runtime grants, so the PermissionChecker result is
        // compared with PERMISSION_GRANTED instead of asking the helper manager.
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            int result = PermissionChecker.checkPermission(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), context.getPackageName());
            return PackageManager.PERMISSION_GRANTED == result;
        } else {
            PermissionManager permissionManager = PermissionManager.getInstance(context);
            PermissionResult permissionResult = permissionManager.checkPermission(permission);
            return PermissionResult.GRANTED == permissionResult;
        }
    }

    /**
     * Starts mode 1 if either camera or write-storage is missing. For example, with camera granted
     * and storage not granted, the activity starts and the method returns true.
     */
    public synchronized boolean requestCameraAndStorage(Activity activity, String placeId, boolean rech) {
        boolean result = false;
        boolean granted = isGranted(activity, Manifest.permission.CAMERA);
        boolean storageGranted = isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if ((!granted) || (!storageGranted)) {
            PermissionActivity.start(activity, 1, placeId, rech);
            result = true;
        }
        return result;
    }

    /**
     * Same storage check as requestStorageDefault, but it starts mode 3.
     */
    public synchronized boolean requestStorage(Activity activity, String placeId, boolean rech) {
        boolean result = false;
        boolean granted = isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!granted) {
            PermissionActivity.start(activity, 3, placeId, rech);
            result = true;
        }
        return result;
    }

    public synchronized boolean needsStoragePermission(Context context) {
        return !isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Unlike needsStoragePermission, this skips isGranted's targetSdk branch and always asks the
     * helper PermissionManager, even for apps targeting below API 23.
     */
    public synchronized boolean needsCameraPermission(Context context) {
        boolean granted;
        PermissionManager permissionManager = PermissionManager.getInstance(context);
        PermissionResult permissionResult = permissionManager.checkPermission(Manifest.permission.CAMERA);
        granted = PermissionResult.GRANTED == permissionResult;
        return !granted;
    }

    /**
     * Overload that always passes rech as true.
     */
    public synchronized boolean requestCameraAndStorage(Activity activity, String placeId) {
        boolean rech = true;
        return requestCameraAndStorage(activity, placeId, rech);
    }

    /**
     * Starts mode 0 when write-storage is missing; otherwise it returns false without starting
     * anything.
     */
    public synchronized boolean requestStorageDefault(Activity activity, String placeId, boolean rech) {
        boolean result = false;
        boolean granted = isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!granted) {
            PermissionActivity.start(activity, 0, placeId, rech);
            result = true;
        }
        return result;
    }

    public String getStoragePermission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

}
