package app.io.util.files;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.Channel;

/** Closes streams and channels, ignoring a failure to close. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeChannel(Channel channel) {
        closeStream(channel);
    }

    public static void closeStream(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
