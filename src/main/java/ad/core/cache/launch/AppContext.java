package ad.core.cache.launch;

/** The kinds of the mediation's carrier activities (ActivityProvider), with the name each reports under. */
public enum AppContext {
    SPLASH("splash"),
    INTERSTITIAL("interstitial"),
    NATIVE("native");

    public final String typeName;

    AppContext(String typeName) {
        this.typeName = typeName;
    }
}
