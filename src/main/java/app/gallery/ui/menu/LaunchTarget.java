package app.gallery.ui.menu;

import cn.selvorix.MainActivity;

/** The screen that the app's notifications open, with their tag as "notification_extra_tag". */
public final class LaunchTarget {
    public static final LaunchTarget INSTANCE = new LaunchTarget();

    private LaunchTarget() {
    }

    public Class<MainActivity> getActivityClass() {
        return MainActivity.class;
    }
}
