package app.editor.tools.graphics.bitmap;

import android.graphics.Bitmap;

/** Picture checks of the layer views. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** True when there is no picture to use: none, recycled, or of no size. */
    public static boolean isEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }
}
