package app.sync;

/** A module of the remote config: a named group of settings, synced again after its interval. */
public final class ModuleInfo {
    /** The codec of module names as the app refers to them. */
    public static final StringCodec CODEC = new StringCodec();
    /** The module of the promotion settings. */
    public static final String PROMOTION = "promotion";

    public final String name;
    public long intervalMinutes;
    public long lastLoadTime;
    public long publishTime;

    public ModuleInfo(String name) {
        this.name = name;
    }

    public ModuleInfo(String name, long intervalMinutes, long lastLoadTime, long publishTime) {
        this.name = name;
        this.intervalMinutes = intervalMinutes;
        this.lastLoadTime = lastLoadTime;
        this.publishTime = publishTime;
    }

    /** The name of the promotion module. */
    public static String getKey() {
        return PROMOTION;
    }

    public static final class StringCodec {
    }
}
