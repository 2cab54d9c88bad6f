package app.analytics.permission;

import java.io.Closeable;
import java.io.IOException;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    /** Closes the stream, if any, ignoring what closing throws. */
    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignore) {
        }
    }
}
