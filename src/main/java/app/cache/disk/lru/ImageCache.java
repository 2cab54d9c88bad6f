/*
 * Combines a MemoryCache and a DiskCache behind static methods, reading memory first, falling back
 * to disk, and writing to both. All state is static and shared by every caller. setContext must
 * run first, because initDiskCache passes the stored context to DiskCache. Until init has built
 * both caches, reads return null or false and writes do nothing.
 */
package app.cache.disk.lru;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import bolts.Task;

/**
 * 用来对图片的管理类，在这里你可以将其当作一个图片管理者，只需要你设置一些参数，
 * 这个管理者就会将图片任务交给不同的类去处理，这里采用两级缓存，内存缓存和本地文件缓存
 */
public class ImageCache {
    public static Context context;
    /*内存缓存的大小*/
    public static int memoryCacheSizeMb = 64;
    /**
     * Given in MB and multiplied by 1024 * 1024 into an int byte count, so 1024 gives 1073741824
     * bytes, and values of 2048 or more do not fit in an int.
     */
    public static int diskCacheSizeMb = 1024;
    public static String diskCacheDirName = "cut_cache";
    /*磁盘缓存*/
    public static DiskCache diskCache;
    /*内存缓存*/
    public static MemoryCache memoryCache;

    public static void delete() {
        if (memoryCache != null && diskCache != null) {
            memoryCache.clear();
            diskCache.delete();
        }
        // Both fields are nulled even when only one existed, so the class acts uninitialized until
        // init runs again.
        memoryCache = null;
        diskCache = null;
    }

    public static Bitmap getBitmap(String url) {
        if (url == null)
            return null;
        if (memoryCache == null || diskCache == null)
            return null;
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap == null) {
            bitmap = diskCache.getBitmap(url);
            if (bitmap != null)
                memoryCache.put(url, bitmap);
        } else {
            // A recycled bitmap from memory cannot be drawn, so the disk copy is decoded again.
            if (bitmap.isRecycled()) {
                bitmap = diskCache.getBitmap(url);
                if (bitmap != null) memoryCache.put(url, bitmap);
            }
        }
        return bitmap;
    }


    public static void init() {
        initDiskCache();
        initMemoryCache();
    }

    public static void putBitmap(final String key, final Bitmap value) {
        if (memoryCache == null || diskCache == null)
            return;
        memoryCache.put(key, value);
        // Only the disk write runs on a background thread; the memory entry is visible at once,
        // and the boolean result is dropped in the UI-thread continuation.
        Task.callInBackground(() -> {
            boolean put = diskCache.putBitmap(key, value);
            if (put) {
                return true;
            } else
                return false;
        }).continueWith(task -> null, Task.UI_THREAD_EXECUTOR);

    }

    public static void removeBitmap(String key) {
        if (memoryCache != null && diskCache != null) {
            memoryCache.remove(key);
            diskCache.removeBitmap(key);
        }
    }

    public static void setContext(Context context) {
        ImageCache.context = context;
        init();
    }

    public static void initMemoryCache() {
        if (memoryCacheSizeMb > 0)
            memoryCache = new MemoryCache(memoryCacheSizeMb);
        else
            memoryCache = new MemoryCache();
    }

    public static void initDiskCache() {
        // A size of zero or less falls back to the 20 MB default, and an empty name falls back to
        // "default", in any combination.
        if (diskCacheSizeMb > 0 && !TextUtils.isEmpty(diskCacheDirName))
            diskCache = new DiskCache(context, diskCacheDirName, diskCacheSizeMb * 1024 * 1024);
        else if (diskCacheSizeMb > 0)
            diskCache = new DiskCache(context, diskCacheSizeMb * 1024 * 1024);
        else if (!TextUtils.isEmpty(diskCacheDirName))
            diskCache = new DiskCache(context, diskCacheDirName);
        else diskCache = new DiskCache(context);

    }

    public static void putBitmapSync(String key, Bitmap value) {
        if (memoryCache == null || diskCache == null)
            return;
        memoryCache.put(key, value);
        diskCache.putBitmap(key, value);
    }

    public static boolean containsBitmap(String key) {
        if (memoryCache != null && memoryCache.contains(key)) {
            return true;
        }
        return diskCache != null && diskCache.containsKey(key);

    }
}
