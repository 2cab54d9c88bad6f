package cleaner.lib.base.cleaner;

import java.io.File;

public final class FileCleaner {
    // Deletes what a directory holds, keeping the directory itself.
    public static void clean(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clean(child);
            }
            child.delete();
        }
    }
}
