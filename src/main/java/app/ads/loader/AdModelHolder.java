/*
 * Holds process-wide state for ad loading: the timestamped file and auth request sit in static
 * fields, so every access through INSTANCE or directly shares one value, while reset and isReady
 * just delegate to the StyleConfig singleton.
 */
package app.ads.loader;

public final class AdModelHolder {

    public static final AdModelHolder INSTANCE = new AdModelHolder();

    public static TimestampedFile timestampedFile;

    public static AuthCacheRequest authCacheRequest;

    public final AuthCacheRequest getAuthCacheRequest() {
        return authCacheRequest;
    }

    public final void reset() {
        StyleConfig.INSTANCE.reset();
    }

    public final boolean isReady() {
        return StyleConfig.INSTANCE.isReady();
    }

    public final void setTimestampedFile(TimestampedFile timestampedFile) {
        AdModelHolder.timestampedFile = timestampedFile;
    }

    public final TimestampedFile getTimestampedFile() {
        return timestampedFile;
    }
}
