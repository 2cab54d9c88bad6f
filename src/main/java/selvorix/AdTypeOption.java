package selvorix;

/** Ad type B, chosen on the splash option page, switched on for the ads that follow. */
public final class AdTypeOption {
    private AdTypeOption() {
    }

    public static void enable() {
        Prefs.get("ad_options").edit().putBoolean("type_b", true).apply();
    }
}
