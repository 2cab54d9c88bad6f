package app.core.ui.util.display;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** Size of the device screen in pixels. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static Point getScreenSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
