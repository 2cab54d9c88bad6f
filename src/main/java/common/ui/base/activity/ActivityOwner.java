package common.ui.base.activity;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Window and status bar set-up of the base pages. */
public final class ActivityOwner {

    /** Lets the window draw the system bars' backgrounds. */
    public static void initWindowFlags(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /** A white status bar with dark icons, over the page's white top bar. */
    public static void initStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(0xFFFFFFFF);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
