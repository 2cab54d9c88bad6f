/*
 * Opens EXIF metadata for a file path and rejects a null path with a NullPointerException before
 * constructing ExifInterface.
 */
package app.gallery.picker;

import android.media.ExifInterface;

import java.io.IOException;

public final class ExifHelper {
    public static ExifInterface open(String filename) throws IOException {
        if (filename == null) {
            throw new NullPointerException("filename should not be null");
        }
        return new ExifInterface(filename);
    }
}
