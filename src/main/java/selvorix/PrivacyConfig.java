package selvorix;

/** Whether the discover tab may be shown, as the privacy settings allow. */
public final class PrivacyConfig {
    private PrivacyConfig() {
    }

    public static boolean isDiscoverEnabled() {
        return Prefs.get("privacy_config").getBoolean("discover", true);
    }
}
