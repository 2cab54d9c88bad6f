/*
 * Forwards photo-edit and cutout launch requests unchanged to PhotoEditActivity and
 * CutoutEditActivity. Where a variant has fewer parameters, it fills in fixed values. No state is
 * kept, and each method is a single static call.
 */
package app.link.route.deeplink;

import android.app.Activity;
import android.content.Context;

import app.feature.menu.drawer.cutout.CutoutConfig;
import sugar.CutoutEditActivity;
import sugar.PhotoEditActivity;

public class ApiException {
    /**
     * Mode is always 0 here; startEditWithMode is the way to pass any other mode.
     */
    public static void startEdit(Context context, String path, String from, String source) {
        PhotoEditActivity.startEdit(context, path, from, source, 0);
    }

    public static void startEditWithMode(Context context, String path, String from, String source, int mode) {
        PhotoEditActivity.startEditWithMode(context, path, from, source, mode);
    }

    public static void startEditWithExtra(Context context, String path, String from, String source, int mode, int requestCode, String extra) {
        PhotoEditActivity.startEditWithExtra(context, path, from, source, mode, requestCode, extra);
    }

    /**
     * A null activity is dropped silently, so no edit screen opens and no result ever arrives for
     * requestCode.
     */
    public static void startEditForResult(Activity activity, int requestCode, String path, String from, String source) {
        if (activity == null) {
            return;
        }
        PhotoEditActivity.startEditForResult(activity, requestCode, path, from, source);
    }

    public static void startEditWithFlag(Context context, String path, String from, String source, boolean enabled) {
        PhotoEditActivity.startEditWithFlag(context, path, from, source, 0, enabled);
    }

    /**
     * This entry point always passes false as CutoutEditActivity's fourth argument.
     */
    public static void startCutout(Context context, CutoutConfig cutoutConfig, String source) {
        CutoutEditActivity.startCutout(context, cutoutConfig, source, false);
    }
}
