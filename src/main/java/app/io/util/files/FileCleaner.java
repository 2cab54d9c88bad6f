package app.io.util.files;

import java.io.File;

/** Deletes files, folders with all they hold. */
public final class FileCleaner {
    private FileCleaner() {
    }

    public static boolean deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }
}
