package app.camera.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

import app.image.BitmapUtils;
import app.imageedit.render.ScaleType;

/**
 * Screen measures for the camera: DisplayUtils plus the members its callers ask of DisplayUtil2.
 */
public class DisplayUtil2 extends DisplayUtils {

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static Point getScreenSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static Point getDisplaySize() {
        return getScreenSize();
    }

    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float dp(Context context, float dpValue) {
        return dpValue * density(context);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** Texture corners for the quad, turned and flipped: BitmapUtils.getTextureCoords under the renderer's name. */
    public static float[] getTexture(ScaleType rotation, boolean flipHorizontal, boolean flipVertical) {
        return BitmapUtils.getTextureCoords(rotation, flipHorizontal, flipVertical);
    }
}
