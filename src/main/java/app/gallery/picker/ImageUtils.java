/*
 * Computes a display size for an image file from its pixel bounds, its EXIF orientation and the
 * activity's screen metrics. isRotated reads the orientation through ExifHelper. getScreenSize
 * swaps width and height for images turned 90 or 270 degrees, then scales each side by its own
 * screen ratio.
 */
package app.gallery.picker;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;

public final class ImageUtils {

    public static final String TAG = "\u092a\u0930\u0930\u0936\u094d\u0915\u0930\u092a\u093e";

    // Method to check if the image is rotated
    public static boolean isRotated(String filePath) {
        ExifInterface exif;
        try {
            exif = ExifHelper.open(filePath);
        } catch (IOException e) {
            Log.e(TAG, "could not read exif info of the image: " + filePath);
            // An unreadable file is treated as not rotated.
            return false;
        }
        // A missing tag reads as -1 and counts as not rotated; only 90 and 270 degree turns swap
        // the axes, while 180 keeps them.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        return orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_270;
    }

    // Method to get the screen size for the image
    public static Point getScreenSize(String imagePath, Activity activity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes bounds only, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        Point imgSize = new Point(options.outWidth, options.outHeight);

        int imgWidth = imgSize.x;
        int imgHeight = imgSize.y;

        // Handle rotated images
        if (isRotated(imagePath)) {
            imgWidth = imgSize.y;
            imgHeight = imgSize.x;
        }

        // A zero height falls back to a fixed 1600x1600 instead of producing an infinite ratio.
        if (imgHeight == 0) {
            return new Point(1600, 1600);
        }

        // Get screen size
        DisplayMetrics methodMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(methodMetrics);

        float screenWidth = methodMetrics.widthPixels;
        float screenHeight = methodMetrics.heightPixels;

        // Each side is scaled by its own screen ratio. On a 1080x1920 screen, a 3000x4000 image
        // gives ratios 0.36 and 0.48 and returns 1080x1920.
        float widthRatio = screenWidth / imgWidth;
        float heightRatio = screenHeight / imgHeight;
        if (widthRatio > heightRatio) {
            return new Point((int) (imgWidth * widthRatio), (int) (imgHeight * heightRatio));
        }
        return new Point((int) (imgWidth * widthRatio), (int) (imgHeight * heightRatio));
    }
}
