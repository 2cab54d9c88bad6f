package app.config4;

/** Whether the root check logs each way it tried (its switch in the collector's settings). */
public final class FeatureGate {
    private FeatureGate() {
    }

    public static boolean isEnabled() {
        return CacheConfigs.featureFlag.isEnabled();
    }
}
