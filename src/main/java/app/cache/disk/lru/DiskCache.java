/*
 * Stores bitmaps on disk as PNG files in a size-limited LRU cache, keyed by the MD5 hex of a
 * caller string such as a URL. The constructor picks a cache directory, preferring external app
 * cache storage, and opens DiskLruCache with the app's version code and one value per entry. Every
 * read, write and remove hashes the key first and then works on value index 0. If opening fails,
 * the diskLruCache field stays null and each method reports a miss or does nothing, the same as
 * after delete().
 */
package app.cache.disk.lru;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.jakewharton.disklrucache.DiskLruCache;

public class DiskCache {
    /**
     * 20 MB expressed in bytes (20971520), used when a constructor gets no size.
     */
    public static int defaultDiskCacheSize = 1024 * 1024 * 20;
    public DiskLruCache diskLruCache;

    public static File getDiskCacheDir(Context context, String diskCacheName) {
        String cachePaht;
        // External cache storage is used only if it is mounted or built in and the context really
        // returns a directory; otherwise the internal cache directory is used.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable())
                && context.getExternalCacheDir() != null) {
            cachePaht = context.getExternalCacheDir().getPath();//应用程序的路径
        } else {
            cachePaht = context.getCacheDir().getPath();
        }
        return new File(cachePaht + File.separator + diskCacheName);
    }

    public static File getOrCreateDir(Context context, String dirName) {
        File dir = getDiskCacheDir(context, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public final String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            // MD5 gives 16 bytes, which become a 32-character lowercase hex name that is a valid
            // file name whatever the URL contains; getBytes uses the platform default charset.
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the decimal String.hashCode is used instead, which may be
            // negative and may be the same for different keys.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    public final String bytesToHexString(byte[] bytes) {
        StringBuilder sBuilder = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a signed byte to 0..255, so byte -1 becomes 255 and then
            // "ff". A one-digit result such as 0x0A giving "a" gets a leading zero, so each byte
            // is always two characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sBuilder.append('0');
            }
            sBuilder.append(hex);
        }
        return sBuilder.toString();
    }

    public void removeBitmap(String key) {
        if (diskLruCache != null) {
            try {
                String diskKey = hashKeyForDisk(key);
                diskLruCache.remove(diskKey);
            } catch (Exception e) {
            }
        }
    }

    public final int getAppVersion(Context context) {
        int versionCode = 1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // This is passed as the cache's app version, so a changed version code makes
            // DiskLruCache discard older entries; 1 is used if the package lookup fails.
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public void delete() {
        try {
            if (diskLruCache != null) {
                diskLruCache.delete();
            }
        } catch (Exception e) {
        }
        // Cleared even if delete threw, so later calls behave as for a cache that never opened.
        diskLruCache = null;

    }

    public DiskCache(Context context) {
        this(context, "default", defaultDiskCacheSize);
    }

    public DiskCache(Context context, int cacheSize) {
        this(context, "default", cacheSize);
    }

    public DiskCache(Context context, String dirName) {
        this(context, dirName, defaultDiskCacheSize);
    }

    public DiskCache(Context context, String dirName, int cacheSize) {
        try {
            File diskCacheDir = getOrCreateDir(context, dirName);
            int versionCode = getAppVersion(context);
            /**
             * valueCount是指每一个key所对应的值的个数，一般设置为1，因为如果为2，则无法按照url获取文件名了(同一个文件创建多个文件）
             */
            diskLruCache = DiskLruCache.open(diskCacheDir, versionCode, 1, cacheSize);
        } catch (IOException e) {
            // On failure the field stays null; the object is still built and simply caches
            // nothing.
            e.printStackTrace();
        }
    }

    public boolean containsKey(String key) {
        boolean contained = false;
        DiskLruCache.Snapshot snapshot = null;
        try {
            if (diskLruCache != null) {
                String diskKey = hashKeyForDisk(key);
                snapshot = diskLruCache.get(diskKey);
            }
            contained = snapshot != null;
        } catch (Exception e) {
        }
        // A snapshot holds open input streams for the entry, so it is closed here, outside the
        // try, on both the hit path and the exception path.
        if (snapshot != null) {
            snapshot.close();
        }
        return contained;
    }

    /**
     * 添加bitmap到磁盘缓存中
     */
    public boolean putBitmap(String url, Bitmap bitmap) {
        String diskKey = hashKeyForDisk(url);
        try {
            if (diskLruCache != null) {
                // An existing entry is kept unchanged and reported as success; the new bitmap is
                // not written over it.
                DiskLruCache.Snapshot snapshot = diskLruCache.get(diskKey);
                if (snapshot != null) {
                    snapshot.close();
                    return true;
                }
                // edit returns null while another edit of the same key is in progress, and then
                // nothing is written and false is returned.
                DiskLruCache.Editor editor = diskLruCache.edit(diskKey);
                if (editor != null) {
                    OutputStream outputStream = editor.newOutputStream(0);
                    outputStream = compressBitmap(bitmap, outputStream);
                    if (outputStream != null) {
                        outputStream.close();
                        // The stream is closed before commit so the PNG bytes reach the entry
                        // file; any exception falls through to return false.
                        editor.commit();
                        return true;
                    } else {
                        editor.abort();
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public final OutputStream compressBitmap(Bitmap bitmap, OutputStream os) {
        if (bitmap != null) {
            // PNG is lossless, so quality 100 has no effect; a null bitmap writes nothing, and the
            // stream is returned as passed in.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return os;

    }

    /**
     * 根据url获取缓存bitmap
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        String diskKey = hashKeyForDisk(url);
        try {
            if (diskLruCache != null) {
                DiskLruCache.Snapshot snapshot = diskLruCache.get(diskKey);
                if (snapshot != null) {
                    InputStream is = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    //请注意，这里一定要用mutable，否则创建出来的bitmap不能进行一些像是drawText一样的操作
                    options.inMutable = true;
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    // Closed only after decodeStream has consumed the entry's input stream.
                    snapshot.close();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
