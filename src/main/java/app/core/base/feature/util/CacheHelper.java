package app.core.base.feature.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Size and clearing of the app's cache (and, when asked, of its downloaded materials). */
public final class CacheHelper {
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    public static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    /** Clears the caches, with the downloads too when includeDownloads, then calls onDone. */
    public static void confirmClear(Activity activity, boolean includeDownloads, Function0<Unit> onDone) {
        deleteContents(activity.getCacheDir());
        deleteContents(activity.getExternalCacheDir());
        if (includeDownloads) deleteContents(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        onDone.invoke();
    }
}
