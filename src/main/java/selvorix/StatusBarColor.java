package selvorix;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** Colours the status bar, with dark icons on a light colour. */
public final class StatusBarColor {
    private StatusBarColor() {
    }

    public static void update(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        boolean light = Color.luminance(color) > 0.5f;
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
