package app.enums;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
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

    /** Fills the array from the stream; EOFException when the stream ends first. */
    public static void readFully(InputStream in, byte[] data) throws IOException {
        int off = 0;
        while (off < data.length) {
            int n = in.read(data, off, data.length - off);
            if (n < 0) throw new EOFException();
            off += n;
        }
    }
}
