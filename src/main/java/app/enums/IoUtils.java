package app.enums;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Inflater;

public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignore) {
        }
    }

    public static void closeSilently(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeReader(Closeable reader) {
        closeQuietly(reader);
    }

    public static void closeInput(Closeable input) {
        closeQuietly(input);
    }

    public static void closeOutput(Closeable output) {
        closeQuietly(output);
    }

    /** Frees the inflater's native memory, if any. */
    public static void releaseQuietly(Inflater inflater) {
        if (inflater != null) inflater.end();
    }
}
