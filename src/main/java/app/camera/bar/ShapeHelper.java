package app.camera.bar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/** Colours the camera page's status bar, and gives it light icons over a dark bar or dark icons otherwise. */
public final class ShapeHelper {
    private ShapeHelper() {
    }

    public static void apply(Activity activity, int color) {
        Window window = activity.getWindow();
        if (window != null) {
            window.setStatusBarColor(color);
        }
    }

    public static void toggle(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
