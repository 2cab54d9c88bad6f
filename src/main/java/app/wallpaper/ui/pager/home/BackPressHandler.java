package app.wallpaper.ui.pager.home;

import cn.selvorix.R;

/** The wallpaper pages' settings holder. */
public final class BackPressHandler {
    public static final BackPressHandler INSTANCE = new BackPressHandler();

    private final Settings settings = new Settings();

    public Settings getSettings() {
        return settings;
    }

    /** What the wallpaper pages show: the loading animation of a download is the app's loading animation. */
    public static final class Settings {
        public int getLoadingAnimationRes() {
            return R.raw.g;
        }
    }
}
