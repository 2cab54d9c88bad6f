package app3.util.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

/** A picture read from a stream, and turned. */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    /** The picture the stream holds (the stream is closed), or null. */
    public static Bitmap wrap(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream == null ? null : BitmapFactory.decodeStream(stream);
        }
    }

    /** Turned by degrees about (pivotX, pivotY), the result moved to start at 0,0; filter smooths it. */
    public static Bitmap rotate(Bitmap bitmap, int degrees, float pivotX, float pivotY, boolean filter) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, pivotX, pivotY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, filter);
    }
}
