package app.sync;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/** The cloud config files: the copy last synced into files/cloud/, else the one shipped in assets. */
public final class FileUtils {

    public static final String DIR = "cloud";

    private FileUtils() {
    }

    public static File getFile(Context context, String name) {
        return new File(new File(context.getFilesDir(), DIR), name);
    }

    /** files/cloud/, where the synced files lie. */
    public static File getCacheDir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    /** Deletes the synced files of these records. */
    public static void deleteFiles(Context context, Collection<FileRecord> records) {
        for (FileRecord record : records) {
            getFile(context, record.name).delete();
        }
    }

    /** The synced file, else the asset of that name; null when there is neither. */
    public static InputStream openStream(Context context, String name) {
        File file = getFile(context, name);
        try {
            if (file.isFile()) return new FileInputStream(file);
            return context.getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }
}
