package app.camera.util;

import android.os.Build;

/**
 * Platform facts the storage-volume lookup (BaseAdLoader) branches on.
 */
public final class ApiException {
    /** Whether BaseAdLoader.refresh lists the storage paths again after clearing its cache. */
    public static boolean shouldRefresh = true;

    private ApiException() {
    }

    /** Environment.isExternalStorageRemovable(File) exists from Lollipop on. */
    public static boolean isRemovableSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
