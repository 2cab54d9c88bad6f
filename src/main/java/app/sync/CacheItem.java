package app.sync;

/** One synced setting: its module, key and value. */
public final class CacheItem {
    public final String module;
    public final String key;
    public final String value;

    public CacheItem(String module, String key, String value) {
        this.module = module;
        this.key = key;
        this.value = value;
    }
}
