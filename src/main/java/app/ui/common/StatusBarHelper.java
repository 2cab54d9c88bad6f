package app.ui.common;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/** A screen's status and navigation bar settings, applied together: colours, icon shade, content behind the status bar. */
public final class StatusBarHelper {
    private final Activity activity;
    private int backgroundColorRes;
    private int navigationBarColorRes;
    private boolean darkIcons;
    private boolean transparent;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper from(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper setBackgroundColor(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    public StatusBarHelper setNavigationBarColor(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    public StatusBarHelper setDarkIcons(boolean dark) {
        darkIcons = dark;
        return this;
    }

    public StatusBarHelper setTransparent(boolean transparent) {
        this.transparent = transparent;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (backgroundColorRes != 0) {
            window.setStatusBarColor(ContextCompat.getColor(activity, backgroundColorRes));
        }
        if (navigationBarColorRes != 0) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (transparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
    }
}
