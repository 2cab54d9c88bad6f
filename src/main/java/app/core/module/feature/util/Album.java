package app.core.module.feature.util;

import android.os.Environment;

/** Whether the saved pictures' storage can be read, before the saved page acts on one. */
public final class Album {
    private Album() {
    }

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
