package app.camera.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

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

    /** Texture corners for the quad (bottom-left, bottom-right, top-left, top-right), turned and flipped. */
    public static float[] getTexture(ScaleType rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] corners;
        switch (rotation) {
            case ROTATION_90:
                corners = new float[]{1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
                break;
            case ROTATION_180:
                corners = new float[]{1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
                break;
            case ROTATION_270:
                corners = new float[]{0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};
                break;
            default:
                corners = new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
                break;
        }
        for (int i = 0; i < corners.length; i += 2) {
            if (flipHorizontal) {
                corners[i] = 1f - corners[i];
            }
            if (flipVertical) {
                corners[i + 1] = 1f - corners[i + 1];
            }
        }
        return corners;
    }
}
