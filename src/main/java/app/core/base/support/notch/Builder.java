package app.core.base.support.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/** Notch (display cutout) queries for the activity bases. */
public final class Builder {
    private Builder() {
    }

    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    /** The window draws into the cutout area (full screen over the notch). */
    public static boolean isNotchFullscreen(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && activity.getWindow().getAttributes().layoutInDisplayCutoutMode
                == android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    /** The window keeps the status bar above its content (content starts below the notch). */
    public static boolean isNotchStatusBarStyle(Activity activity) {
        return hasNotch(activity) && !isNotchFullscreen(activity);
    }
}
