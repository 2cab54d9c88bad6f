package app.main.core.feature.util;

import android.content.Context;

import app.camera.util.MediaFileUtils;

/** Where the photo edit page saves: whether it can (0 yes, 1 little room, 2 no folder), and a new file in the app's pictures. */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static int getStorageState() {
        return MediaFileUtils.getStorageState();
    }

    public static String createFile(Context context, String extension) {
        return MediaFileUtils.createAppDataImagePath(context, extension);
    }
}
