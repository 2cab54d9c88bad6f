package app.storage;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/** Text responses kept as files in the app's cache folder, read back by name. */
public final class CacheFileUtils {
    private CacheFileUtils() {
    }

    /** The cached text under this name, or null when there is none or it is larger than maxBytes. */
    public static String readCache(Context context, String name, long maxBytes) {
        File file = new File(context.getCacheDir(), name);
        if (!file.isFile() || file.length() > maxBytes) {
            return null;
        }
        try {
            return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeCache(Context context, String data, String name) {
        try {
            FileUtils.writeStringToFile(new File(context.getCacheDir(), name), data, StandardCharsets.UTF_8);
        } catch (Exception e) {
        }
    }
}
