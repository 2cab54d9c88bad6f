/*
 * Finds the device's storage volume paths and keeps them in static fields. getVolumeInfos looks up
 * StorageManager's volume methods by reflection, keeps only mounted volumes, and tags each one as
 * type 0 (not removable) or type 1 (removable) with its total and free bytes. getStoragePaths
 * turns that into a path list, recording primaryPath and secondaryPath. When the reflective scan
 * yields nothing, it falls back to the EXTERNAL_STORAGE and SECONDARY_STORAGE environment
 * variables. resetCache and refresh clear the results so the next getStoragePaths call recomputes
 * them.
 */
package app.camera.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.gallery.ui.menu.drawer.ChapterItem;

public class BaseAdLoader {
    public static Method getVolumePathsMethod;
    public static Method getVolumeStateMethod;
    public static ArrayList<String> cachedPaths;
    public static String primaryPath = "";
    public static String secondaryPath = "";
    /**
     * Set to true after the first lookup attempt even when that attempt threw. Failed reflection
     * is therefore never retried, and later calls return null at once.
     */
    public static boolean reflectionReady;
    /**
     * Holds the last non-null result of getVolumeInfos; it is cleared and refilled on every
     * successful scan.
     */
    public static List<ChapterItem> volumeInfos = new ArrayList();

    /**
     * Returns null when the context, the StorageManager, the reflective methods or the path array
     * are missing; otherwise it returns a fresh list of mounted volumes.
     */
    public static List<ChapterItem> getVolumeInfos(Context context) {
        if (context == null) {
            return null;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        if (storageManager == null) {
            return null;
        }
        synchronized (BaseAdLoader.class) {
            if (!reflectionReady) {
                try {
                    storageManager.getClass().getMethod("getVolumeList").setAccessible(true);
                    getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
                    getVolumePathsMethod.setAccessible(true);
                    getVolumeStateMethod = storageManager.getClass().getMethod("getVolumeState", new Class[]{String.class});
                    getVolumeStateMethod.setAccessible(true);
                } catch (Exception e) {
                }
                reflectionReady = true;
            }
        }
        if (getVolumePathsMethod == null) {
            return null;
        }
        String[] paths = null;
        try {
            paths = (String[]) getVolumePathsMethod.invoke(storageManager, new Object[0]);
        } catch (Exception e) {
        }
        if (paths != null) {
            String extStoragePath = null;
            for (String path : paths) {
            }
            if (getVolumeStateMethod == null) {
                return null;
            }
            try {
                // The primary external directory is needed only when
                // ApiException.isRemovableSupported() is false: a path equal to it counts as type
                // 0, and any other path as type 1.
                if (TextUtils.equals("mounted", Environment.getExternalStorageState())) {
                    File externalVolumeDir = Environment.getExternalStorageDirectory();
                    if (externalVolumeDir != null) {
                        extStoragePath = externalVolumeDir.getAbsolutePath();
                    }
                }
            } catch (Exception e) {
            }
            List<ChapterItem> list = new ArrayList();
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    // A failure for one path, in the state query or in StatFs, skips only that
                    // volume.
                    try {
                        if ("mounted".equals((String) getVolumeStateMethod.invoke(storageManager, new Object[]{path}))) {
                            int type;
                            if (ApiException.isRemovableSupported()) {
                                type = Environment.isExternalStorageRemovable(new File(path)) ? 1 : 0;
                            } else {
                                if (TextUtils.equals(path, extStoragePath)) {
                                    type = 0;
                                } else {
                                    type = 1;
                                }
                            }
                            StatFs stat = new StatFs(path);
                            // Sizes are block size times block count, widened to long so large
                            // volumes don't overflow int. For example, 4096-byte blocks ×
                            // 1,000,000 blocks = 4,096,000,000 bytes, which is above the int
                            // range.
                            list.add(new ChapterItem(context, path, type, ((long) stat.getBlockSize()) * stat.getBlockCount(), ((long) stat.getAvailableBlocks()) * stat.getBlockSize()));
                        }
                    } catch (Exception e) {
                    }
                }
            }
            volumeInfos.clear();
            volumeInfos.addAll(list);
            return list;
        }
        return null;
    }

    /**
     * Always clears the cache. It recomputes immediately only when ApiException.shouldRefresh is
     * set; otherwise the next getStoragePaths call does the work.
     */
    public static void refresh(Context context) {
        resetCache();
        if (ApiException.shouldRefresh) {
            getStoragePaths(context);
        }
    }

    /**
     * Once computed, returns the cached list object itself, so changes a caller makes to it show
     * up in later calls; the first call returns a separate list with the same contents.
     */
    public static ArrayList<String> getStoragePaths(Context context) {
        if (cachedPaths != null) {
            return cachedPaths;
        }
        if (cachedPaths != null && !cachedPaths.isEmpty()) {
            return new ArrayList(cachedPaths);
        }
        ArrayList<String> localStoragePaths = new ArrayList();
        List<ChapterItem> list = getVolumeInfos(context);
        if (list == null || list.isEmpty()) {
            boolean secondHasSpace;
            String primaryStoragePath = System.getenv("EXTERNAL_STORAGE");
            if (pathExists(primaryStoragePath)) {
                localStoragePaths.add(primaryStoragePath);
                primaryPath = primaryStoragePath;
            }
            String secondaryStoragePath = System.getenv("SECONDARY_STORAGE");
            if (!TextUtils.isEmpty(secondaryStoragePath)) {
                // Only the first colon-separated entry is tried: for "/a:/b" that is just "/a". It
                // must be an existing directory, report a nonzero total size and differ from the
                // primary path.
                String[] secondPaths = secondaryStoragePath.split(":");
                if (secondPaths.length > 0) {
                    String secondStoragePath = secondPaths[0];
                    if (pathExists(secondStoragePath) && getTotalBytes(secondStoragePath) > 0 && !TextUtils.equals(primaryStoragePath, secondStoragePath)) {
                        secondHasSpace = true;
                    } else {
                        secondHasSpace = false;
                    }
                    if (secondHasSpace) {
                        localStoragePaths.add(secondStoragePath);
                        secondaryPath = secondStoragePath;
                    }
                }
            }
            // Last resort when neither variable gave a path: the mounted external storage
            // directory, stored as secondaryPath rather than primaryPath.
            if (localStoragePaths.size() <= 0 && TextUtils.equals("mounted", Environment.getExternalStorageState())) {
                secondaryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                localStoragePaths.add(secondaryPath);
            }
        } else {
            // Volume order decides the fields: if several volumes share a type, all of them are
            // added to the list, but the last one sets primaryPath or secondaryPath.
            for (ChapterItem volumeInfo : list) {
                if (volumeInfo.type == 0) {
                    String path = volumeInfo.path;
                    if (!TextUtils.isEmpty(path)) {
                        primaryPath = path;
                        localStoragePaths.add(path);
                    }
                } else if (volumeInfo.type == 1) {
                    String path2 = volumeInfo.path;
                    if (!TextUtils.isEmpty(path2)) {
                        secondaryPath = volumeInfo.path;
                        localStoragePaths.add(path2);
                    }
                }
            }
        }
        // Stores a copy, so the list returned on this first call and the cache are distinct
        // objects.
        if (cachedPaths == null) {
            cachedPaths = new ArrayList(localStoragePaths);
        } else {
            cachedPaths.clear();
            cachedPaths.addAll(localStoragePaths);
        }
        return localStoragePaths;
    }

    public static long getTotalBytes(String path) {
        try {
            StatFs statFs = new StatFs(path);
            return ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getAvailableBytes(String path) {
        try {
            StatFs statFs = new StatFs(path);
            return ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean pathExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.exists() && dir.isDirectory();
    }

    /**
     * Sets the path fields to null rather than their initial empty strings, so readers may see
     * null until getStoragePaths assigns them again.
     */
    public static void resetCache() {
        primaryPath = null;
        secondaryPath = null;
        cachedPaths = null;
    }
}
