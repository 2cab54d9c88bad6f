package app.camera.util;

import android.content.Context;
import android.net.Uri;
import android.os.StatFs;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    // A folder the user picked through the document tree.
    public static boolean isExistingDirectory(Uri uri) {
        return uri != null && DocumentsContract.isTreeUri(uri);
    }

    // Keeps the picked folder as the storage root.
    public static void checkUri(String uri) {
        storageRoot = uri;
    }

    // Empties the app's caches (the downloads stay), as Settings' cache clear does.
    public static void clearCache(Context context) {
        CacheUtils.clearCache(context, false, null);
    }

    // Copies a file into the storage root; a target that may not be written to is a NoPermissionException.
    public static void copyTrace(Context context, String from, String to) throws NoPermissionException, IOException {
        File target = new File(to);
        File dir = target.getParentFile();
        if (dir == null || !dir.canWrite()) {
            throw new NoPermissionException();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
