package app.feature.main.home.classify;

/** Whether the home page shows its banner (shown unless switched off). */
public final class BannerConfig {
    public static final BannerConfig shared = new BannerConfig();
    public boolean enabled = true;

    public final boolean isEnabled() {
        return enabled;
    }
}
