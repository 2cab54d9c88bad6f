/*
 * Static entry points that hand page launches to LaunchHelper and file deletion to MediaFileUtils.
 */
package app.deeplink3;

import android.app.Activity;
import android.content.Context;

import app.camera.util.MediaFileUtils;

import app.feature.menu.drawer.LaunchHelper;

public class LinkLauncher {
    public static void launch(Activity act, String url, String title, String host) {
        // Always passes true as the flag argument; openHome goes through the plain launch instead.
        LaunchHelper.INSTANCE.launchWithFlag(act, true, url, title, host);
    }

    public static void openHome(Activity act, boolean isOnline) {
        LaunchHelper.INSTANCE.launch(act, isOnline, null);
    }

    /** Deletes a file the page made (a cache copy); one that can't be deleted stays. */
    public static boolean deleteFile(Context context, String path) {
        try {
            // Any exception from the delete is caught and turned into false, so callers only ever
            // see success or failure.
            return MediaFileUtils.deleteFile(context, path);
        } catch (Exception e) {
            return false;
        }
    }
}
