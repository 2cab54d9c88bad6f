package selvorix;

/** The two switches of the splash option page: personalised ads, and ad type A or B. */
public final class SplashSettings {
    private static final SplashSettings INSTANCE = new SplashSettings();

    private SplashSettings() {
    }

    public static SplashSettings getInstance() {
        return INSTANCE;
    }

    public boolean isAdSwitchOn() {
        return Prefs.get("splash_settings").getBoolean("ad_switch", true);
    }

    public void setAdSwitchOn(boolean on) {
        Prefs.get("splash_settings").edit().putBoolean("ad_switch", on).apply();
    }

    public boolean isAdTypeFlagOn() {
        return Prefs.get("splash_settings").getBoolean("ad_type_b", false);
    }

    public void setAdTypeFlag(boolean on) {
        Prefs.get("splash_settings").edit().putBoolean("ad_type_b", on).apply();
    }
}
