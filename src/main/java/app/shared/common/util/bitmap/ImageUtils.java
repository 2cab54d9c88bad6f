package app.shared.common.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** The bitmap turned by the given degrees (the photo's EXIF orientation); the source is kept. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
