package app.utils.common.common;

import android.content.res.Resources;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Width of the screen in pixels. */
    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
