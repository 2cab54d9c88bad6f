package app.camera.util;

import android.os.StatFs;

public final class StorageHelper {
    // Root of the removable storage the user chose for saving, or null when none was chosen.
    public static String storageRoot;

    public static long getFileSize(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception exception) {
            return -1L;
        }
    }
}
