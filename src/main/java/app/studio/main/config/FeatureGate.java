package app.studio.main.config;

/** Whether the picker may ask for a rating when a tip is pending; off until the remote config turns it on. */
public final class FeatureGate {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
