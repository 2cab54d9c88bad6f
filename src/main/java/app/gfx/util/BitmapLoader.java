/*
 * Reads image files whose path is resolved through FilterHolder.filters and inflates each stream
 * before BitmapFactory decodes it; xorString is a separate helper that XORs a string one character
 * at a time.
 */
package app.gfx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app2.FilterHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.zip.InflaterInputStream;

public class BitmapLoader {

    /**
     * Each char is XORed with the low 16 bits of the key, so applying it twice with the same key
     * gives back the input.
     */
    public static String xorString(String input, int xorKey) {
        char[] arr = input.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            arr[i] ^= xorKey;
        }
        return String.valueOf(arr);
    }

    public static Bitmap loadBitmap(Context context, String filePath, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(Objects.requireNonNull(FilterHolder.filters.get()).resolve(filePath));
            // the file holds deflate-compressed image data
            bitmap = BitmapFactory.decodeStream(new InflaterInputStream(inputStream), null, options);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // This is null when the file can't be opened or read, or when the decoder can't produce an
        // image from the inflated data.
        return bitmap;
    }

}
