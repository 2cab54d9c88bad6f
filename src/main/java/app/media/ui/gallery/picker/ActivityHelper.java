package app.media.ui.gallery.picker;

import android.app.Activity;

import app.statusbar.main.BarVisibility;
import app.statusbar.main.StatusBarHelper;

/** Sets up the status bar of a picker-hosting page: mode 1 hides it over a full-screen page. */
public final class ActivityHelper {
    public static final ActivityHelper INSTANCE = new ActivityHelper();

    public final void setup(Activity activity, int mode) {
        StatusBarHelper helper = StatusBarHelper.attach(activity).setFullscreen(true);
        if (mode == 1) {
            helper.setFlags(BarVisibility.FLAG_HIDE_STATUS_BAR);
        }
        helper.apply();
    }
}
