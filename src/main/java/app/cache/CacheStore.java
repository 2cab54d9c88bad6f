package app.cache;


/** The settings the cloud sync keeps, read as numbers: a value that is missing or no number reads as the default. */
public final class CacheStore {
    private CacheStore() {
    }

    public static long readInt(String key, long defaultValue) {
        String value = app.sync.CacheStore.getValue(key);
        if (value == null) return defaultValue;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
