package app.config4;

/** Where a config reader gets its values and its three endpoints; the app's reader (UrlConfig) supplies them. */
public abstract class DefaultConfigReader {
    public abstract String getString(String key, String defaultValue);

    public abstract long getLong(String key, long defaultValue);

    public abstract int getInt(String key, int defaultValue);

    public abstract String getDdUrl();

    public abstract String getUUrl();

    public abstract String getDsUrl();
}
