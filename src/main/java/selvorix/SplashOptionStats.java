package selvorix;

/** Counts the splash option page's showings and the choices made on it. */
public final class SplashOptionStats {
    public static final SplashOptionStats INSTANCE = new SplashOptionStats();

    private SplashOptionStats() {
    }

    public void onShow() {
        EventTracker.trackEvent("splash_option", "show");
    }

    public void onStart(boolean adSwitchOn, boolean adTypeFlag) {
        EventTracker.trackEvent("splash_option", "start", String.valueOf(adSwitchOn), String.valueOf(adTypeFlag));
    }
}
