package selvorix;

/**
 * The A/B experiments the start chain reads, as assigned by the experiment config
 * ("experiment_config" preferences); each is off until assigned.
 */
public final class ExperimentConfig {
    private ExperimentConfig() {
    }

    private static boolean on(String key) {
        return Prefs.get("experiment_config").getBoolean(key, false);
    }

    public static boolean useCameraHome() {
        return on("camera_home");
    }

    public static boolean isCameraHome() {
        return on("camera_home");
    }

    public static boolean shouldPreload() {
        return on("preload");
    }

    public static boolean showAdTypeOption() {
        return on("ad_type_option");
    }

    public static boolean isAltLayout() {
        return on("alt_layout");
    }

    public static boolean openDiscoverOnWallpaper() {
        return on("discover_on_wallpaper");
    }

    public static boolean openDiscoverOnWallpaperLock() {
        return on("discover_on_wallpaper_lock");
    }
}
