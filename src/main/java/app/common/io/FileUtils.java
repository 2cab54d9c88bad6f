package app.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** Stream helpers. */
public final class FileUtils {
    private FileUtils() {
    }

    public static final class IoUtils {
        private IoUtils() {
        }

        public static void close(Closeable closeable) {
            if (closeable == null) return;
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }

        public static byte[] toByteArray(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
