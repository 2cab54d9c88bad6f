/*
 * Finds the app's cache folders, sums their sizes into a readable string, and deletes them off the
 * main thread. getCacheDirs supplies the paths that both sides share. getTotalCacheSize walks each
 * path with getDirSize and adds the download store root from getStoreRoot. clearCache deletes the
 * same paths, optionally deletes the store root, then empties DiskCache before calling back.
 * clearCacheDefault drops the callback when its mask says so.
 */
package app.camera.util;

import android.content.Context;

import bolts.Task;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import app.cache.store.DiskCache;
import app.download.storage.StorePath;
import app.cache.disk.lru.ImageCache;

public final class CacheUtils
{

    public static void clearCacheDefault(Context context, boolean includeDownload,
            Function0 callback, int mask, Object unused)
    {
        // When bit value 4 is set in mask, the given callback is discarded before delegating; the
        // last argument is never read.
        if ((mask & 4) != 0)
        {
            callback = null;
        }
        clearCache(context, includeDownload, callback);
    }

    public static final void clearCache(final Context context, final boolean includeDownload,
            final Function0<Unit> callback)
    {
        // Runs on a bolts background thread, so this method returns at once, and the callback, if
        // any, fires on that thread after DiskCache.clearAll.
        Task.callInBackground(() -> {
            for (String dir : getCacheDirs(context))
            {
                MediaFileUtils.delete(dir);
            }

            // The store root is not among the getCacheDirs paths, so it is deleted only when
            // includeDownload asks for it.
            if (includeDownload)
            {
                MediaFileUtils.delete(getStoreRoot(context));
            }

            DiskCache.getInstance(context).clearAll();

            if (callback == null)
            {
                return null;
            }
            callback.invoke();
            return Unit.INSTANCE;
        });
    }

    public static final String getStoreRoot(Context context)
    {
        String str = StorePath.getStorePath(context);
        return str;
    }

    public static final String getTotalCacheSize(Context context)
    {
        long total = 0;
        for (String dir : getCacheDirs(context))
        {
            if (dir == null)
            {
                continue;
            }

            total += getDirSize(new File(dir));
        }

        // The store root always counts toward the total, although clearCache deletes it only with
        // includeDownload.
        total += getDirSize(new File(getStoreRoot(context)));

        return formatSize(total);
    }

    public static final String formatSize(double l)
    {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Tries GB, then MB, then KB. For example, 1572864 bytes is about 0.0015 GB but 1.5 MB,
        // giving "1.50MB"; 512 bytes is 0.5 KB, below 1, so the result is "512B".
        double size = l / 1024d / 1024d / 1024d;
        if (size >= 1)
        {
            return decimalFormat.format(size) + "GB";
        }

        size = l / 1024d / 1024d;
        if (size >= 1)
        {
            return decimalFormat.format(size) + "MB";
        }

        size = l / 1024d;
        if (size >= 1)
        {
            return decimalFormat.format(size) + "KB";
        }

        return (long) l + "B";
    }

    public static final long getDirSize(File dir)
    {
        if ((dir == null) || !dir.exists())
        {
            return 0;
        }

        if (!dir.isDirectory())
        {
            return 0;
        }

        long dirSize = 0;
        File[] files = dir.listFiles();
        // listFiles gives null on an I/O error or missing permission, and that folder then counts
        // as empty.
        if (files != null)
        {
            for (File file : files)
            {
                if (file.isFile())
                {
                    dirSize += file.length();
                }
                else if (file.isDirectory())
                {
                    // A subdirectory adds its own length entry plus the recursive total of its
                    // contents.
                    dirSize += file.length();
                    dirSize += getDirSize(file);
                }
            }
        }
        return dirSize;
    }

    public static final List<String> getCacheDirs(Context context)
    {
        // Always returns four entries in a fixed order: the DiskCache folder, the Glide photo
        // cache, the MediaFileUtils image cache and the LRU image cache. Any null path becomes an
        // empty string, so callers never see null.
        String dir = DiskCache.getInstance(context).getCacheDirPath();
        if (dir == null)
        {
            dir = "";
        }

        String intent = "";

        File intentCache = Glide.getPhotoCacheDir(context);
        if (intentCache != null)
        {
            intent = intentCache.getAbsolutePath();
            if (intent == null)
            {
                intent = "";
            }
        }

        String slide = MediaFileUtils.getImageCacheDirPath(context);
        if (slide == null)
        {
            slide = "";
        }

        String lru = "";
        File lruDir = app.cache.disk.lru.DiskCache.getOrCreateDir(context, ImageCache.diskCacheDirName);
        if (lruDir != null)
        {
            String lruPath = lruDir.getAbsolutePath();
            if (lruPath != null)
            {
                lru = lruPath;
            }
        }

        return CollectionsKt.listOf(dir, intent, slide, lru);
    }
}
