/*
 * Helpers for building a share message: a transaction name ending in a timestamp, and a
 * byte-limited encoder for thumbnails. compressToLimit tries PNG first, then steps JPEG quality
 * down, then halves the image until the output fits. It recycles only the intermediate bitmaps it
 * created itself.
 */
package app.wxshare;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageUtils {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        /**
         * Appends the current millisecond count, so "img" becomes "img" followed by that count; a
         * null name yields only the digits, and two calls in the same millisecond give equal
         * names.
         */
        public final String generateFileName(String name) {
            return name == null ? String.valueOf(System.currentTimeMillis()) : name + System.currentTimeMillis();
        }

        public Companion() {
        }

        public final byte[] compressToLimit(Bitmap bitmap, int limit) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            int quality = 100;
            //前面的部分是将bitmap按质量为100写入字节流
            //这里是在不断将字节流大小resize到limit内
            while (stream.toByteArray().length > limit && quality != 10) {
                stream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                quality -= 10;
            }
            Bitmap scaled = bitmap;
            // This stage compares kilobytes. For a non-negative limit, length/1024 > limit implies
            // length > limit, so it only runs after the first loop ran out at quality 10; every
            // encode here therefore uses quality 20. Each pass halves both sides, e.g. 800x600 to
            // 400x300, until a side reaches 1.
            while (stream.toByteArray().length / 1024 > limit && scaled.getWidth() > 1 && scaled.getHeight() > 1) {
                Bitmap next = Bitmap.createScaledBitmap(scaled, scaled.getWidth() / 2, scaled.getHeight() / 2, true);
                // The caller's bitmap is never recycled here; only copies made by this loop are.
                if (scaled != bitmap) {
                    scaled.recycle();
                }
                scaled = next;
                stream.reset();
                scaled.compress(Bitmap.CompressFormat.JPEG, quality + 10, stream);
            }
            if (scaled != bitmap) {
                scaled.recycle();
            }
            return stream.toByteArray();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
