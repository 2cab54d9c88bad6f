/*
 * Saves a bitmap as a JPEG at a given path and announces it to AppConfig2 and the media scanner,
 * and decodes base64 data-URI images through a lazily built LRU cache shared by all callers.
 */
package app.core.main.module.core.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.core.main.cache.storage.ImageSaver;
import app.core.main.module.util.AppConfig2;

public final class AdHelperKt {
    /**
     * Zero means not yet computed. With a 256 MB heap, decodeBase64 sets it to 268435456 / 1024 /
     * 8 = 32768 kilobytes.
     */
    public static int cacheSize = 0;
    /**
     * Built on the first decode and sized in kilobytes to match cacheSize.
     */
    public static LruCache<String, Bitmap> memoryCache;
    public final static AdHelperKt INSTANCE = new AdHelperKt();

    public final String saveBitmap(Context context, Bitmap bitmap, String path) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        // A null or empty path saves nothing and returns an empty string, so callers can tell from
        // the result.
        if (path != null && !path.equals("")) {
            ImageSaver.saveJpeg(context, bitmap, path, 100);
            File file = new File(path);
            AppConfig2.insertImage(file, context, bitmap.getWidth(), bitmap.getHeight(), 0);
            // The scan broadcast lets gallery apps index the new file.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
            context.sendBroadcast(intent);
            return path;
        } else {
            return "";
        }
    }

    public final Bitmap decodeBase64(String base64Data) {
        Intrinsics.checkParameterIsNotNull(base64Data, "base64Data");
        if (cacheSize == 0) {
            cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        }
        if (memoryCache == null) {

            memoryCache = new LruCache<String, Bitmap>(cacheSize) {

                @Override
                public int sizeOf(String key, Bitmap value) {
                    Intrinsics.checkNotNull(value);
                    // Counts in kilobytes, matching cacheSize. A 1000x1000 ARGB_8888 bitmap is
                    // 4,000,000 bytes and counts as 3906.
                    return value.getByteCount() / 1024;
                }
            };
        }
        InputStream bais = null;
        Bitmap bitmap = null;
        try {
            LruCache<String, Bitmap> cache = memoryCache;
            bitmap = cache != null ? cache.get(base64Data) : null;
            if (bitmap != null) {
                return bitmap;
            }

            // the payload follows the data-URI header, after the comma
            byte[] decode = Base64.decode(StringsKt.split(base64Data, new String[]{","}, false, 0).get(1), android.util.Base64.DEFAULT);
            BitmapFactory.Options op = new BitmapFactory.Options();
            // A sample size of 2 halves the width and height, so the bitmap holds a quarter of the
            // source pixels.
            op.inSampleSize = 2;
            op.inTempStorage = new byte[5120 * 1024];
            bais = (InputStream) (new ByteArrayInputStream(decode));
            SoftReference<Bitmap> reference = new SoftReference<>(BitmapFactory.decodeStream(bais, null, op));
            bitmap = reference.get();
            reference.clear();
            cache = memoryCache;
            if (cache != null) {
                // Keyed by the full base64 string. A null decode makes LruCache.put throw, which
                // the catch absorbs, so nothing is cached and null is returned.
                cache.put(base64Data, bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bais != null) {
                    bais.close();
                }

                // The finally block also runs on cache hits, because the early return passes
                // through it.
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return bitmap;
    }
}
