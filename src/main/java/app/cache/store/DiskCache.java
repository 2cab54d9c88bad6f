/*
 * Keeps string values in a DiskLruCache stored in a STORE_CACHE folder and capped at 10 MB, with
 * one value per key. getInstance creates one shared instance on first use. The constructor picks
 * the folder and openCache then opens the cache. putString writes through an editor using
 * writeString, then commits and flushes, and getString reads the entry back with readFully. If
 * either path fails, the whole cache is deleted and reopened empty. close and clearAll null the
 * shared instance, so the next getInstance builds a new one.
 */
package app.cache.store;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import com.jakewharton.disklrucache.DiskLruCache;

public class DiskCache {
    /**
     * Shared instance, set by getInstance and reset to null by close and clearAll.
     */
    public static DiskCache instance = null;
    /**
     * Stays null if openCache fails, and putString then does nothing.
     */
    public DiskLruCache diskLruCache;
    public int appVersion = 1;
    public File cacheDir;

    public static DiskCache getInstance(Context context) {
        synchronized (DiskCache.class) {
            if (instance == null) {
                synchronized (DiskCache.class) {
                    if (instance == null) {
                        instance = new DiskCache(context);
                    }
                }
            }
            return instance;
        }
    }

    public void close() {
        if (this.diskLruCache != null) {
            try {
                this.diskLruCache.close();
            } catch (IOException e) {
            }
        }
        // The next getInstance call builds a new DiskCache and reopens the folder.
        instance = null;
    }

    /** Empties the cache and drops it (CacheUtils' clear); the next getInstance opens a new one. */
    public void clearAll() {
        if (this.diskLruCache != null) {
            try {
                // DiskLruCache.delete closes the cache and removes every file in its folder.
                this.diskLruCache.delete();
            } catch (IOException e) {
            }
        }
        instance = null;
    }

    public String getCacheDirPath() {
        if (this.cacheDir == null || !this.cacheDir.exists()) {
            return null;
        }
        return this.cacheDir.getAbsolutePath();
    }

    /**
     * Add String data to the cache.
     */
    public void putString(String key, String value) {
         DiskLruCache.Editor edit = null;
        if (this.diskLruCache == null) {
            return;
        }
        try {
            // edit returns null while another edit on the same key is still open, so the write is
            // skipped.
            edit = this.diskLruCache.edit(key);
            if (edit == null) {
                return;
            }
            if (writeString(value, edit)) {
                edit.commit();
                // Flushing writes the journal to disk, so the committed entry survives a restart.
                this.diskLruCache.flush();
                return;
            }
            edit.abort();
        } catch (IOException e) {
            try {
                // A failure on one key throws away every entry, because the cache is deleted and
                // reopened empty.
                this.diskLruCache.delete();
                openCache();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (edit != null) {
                try {
                    edit.abort();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Writes the bytes to value index 0, the only index because the cache opens with one value per
     * entry. It returns true whenever it finishes, and failures come out as IOException.
     */
    public final boolean writeString(String value, DiskLruCache.Editor Holder) throws IOException {
        OutputStream outputStream = null;

        try {
            outputStream = Holder.newOutputStream(0);
            outputStream.write(value.getBytes(StandardCharsets.UTF_8));
            outputStream.flush();
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return true;
    }

    /**
     * Get String data from the cache.
     *
     * @see {@link #putString(String, String)}
     */
    public String getString(String key) {
         DiskLruCache.Snapshot snapshot = null;
        String str = null;
        try {
            try {
                snapshot = this.diskLruCache.get(key);
                if (snapshot == null) {
                    return null;
                }
                InputStream inputStream = snapshot.getInputStream(0);
                if (inputStream != null) {
                    // readFully closes the reader and its stream once it has read everything.
                    str = readFully(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                }
                return str;
            } catch (Exception e) {
                // Any read failure wipes the cache and returns null, the same result as a missing
                // key.
                try {
                    this.diskLruCache.delete();
                    openCache();
                } catch (Exception ex) {
                }
                e.printStackTrace();
                return null;
            }
        } finally {
            if (snapshot != null) {
                // Runs after both return paths and releases the snapshot's file handles.
                snapshot.close();
            }
        }
    }

    public DiskCache(Context context) {
        try {
            this.cacheDir = getDiskCacheDir(context, "STORE_CACHE");
            openCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openCache() {
        try {
            // 10485760 is 10 × 1024 × 1024 bytes, which is 10 MB, and the argument 1 gives each
            // key a single value.
            this.diskLruCache = DiskLruCache.open(this.cacheDir, this.appVersion, 1, 10485760L);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public final File getDiskCacheDir(Context context, String dirName) {
        String path;
        try {
            // getExternalCacheDir can return null. The resulting NullPointerException is caught
            // below, and the code then falls back to the internal cache folder.
            if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                path = context.getExternalCacheDir().getPath();
            } else {
                path = context.getCacheDir().getPath();
            }
        } catch (Exception e) {
            path = context.getCacheDir().getPath();
            e.printStackTrace();
        }
        // For example, a cache path of /x/cache gives /x/cache/STORE_CACHE.
        return new File(path + File.separator + dirName);
    }

    // Reads the whole entry (DiskLruCache keeps its own readFully to itself)
    public static String readFully(java.io.Reader reader) throws IOException {
        try {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[1024];
            // Reads up to 1024 chars at a time until read returns -1. For example, 2500 chars
            // arrive as 1024, 1024 and 452.
            for (int count = reader.read(buffer); count != -1; count = reader.read(buffer)) {
                text.append(buffer, 0, count);
            }
            return text.toString();
        } finally {
            // Closes the reader even when a read throws.
            reader.close();
        }
    }
}
