/*
 * Reads screen height, width and density from a context's display metrics and caches them in
 * static fields; dp2px reads density only on its first call, so later contexts never change it.
 */
package app.camera.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    public static float density;

    public static int screenHeight;
    public static int screenWidth;

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public static int dp2px(Context context, float dpValue) {
        if (density == 0.f) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g. 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * density + 0.5f);
    }


}
