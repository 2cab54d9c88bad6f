package app.widget.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/** Collects status and navigation bar settings for an activity and applies them together. */
public final class StatusBarHelper {
    private final Activity activity;
    private int statusBarColorRes;
    private int navigationBarColorRes;
    private boolean lightStatusBar;
    private boolean lightNavigationBar;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public StatusBarHelper setStatusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    public StatusBarHelper setNavigationBarColor(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    public StatusBarHelper setLightStatusBar(boolean light) {
        lightStatusBar = light;
        return this;
    }

    public StatusBarHelper setLightNavigationBar(boolean light) {
        lightNavigationBar = light;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarColorRes != 0) {
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
        }
        if (navigationBarColorRes != 0) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        flags = lightNavigationBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
