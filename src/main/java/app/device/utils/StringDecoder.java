package app.device.utils;

/** The device-info collector's settings as the server last sent them; none (null) until then, when the defaults hold. */
public final class StringDecoder {
    private static final StringDecoder instance = new StringDecoder();

    public volatile String config;

    public static StringDecoder getInstance() {
        return instance;
    }

    public String getConfig() {
        return config;
    }
}
