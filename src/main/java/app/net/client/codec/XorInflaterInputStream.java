package app.net.client.codec;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.InflaterInputStream;

/**
 * Reads a response body as the servers send it: the bytes XORed with the request's key (cycled),
 * then inflated (zlib).
 */
public final class XorInflaterInputStream extends InflaterInputStream {

    public XorInflaterInputStream(InputStream in, String key) {
        super(new XorInputStream(in, key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8)));
    }

    private static final class XorInputStream extends FilterInputStream {
        private final byte[] key;
        private long position;

        XorInputStream(InputStream in, byte[] key) {
            super(in);
            this.key = key;
        }

        private byte next(byte b) {
            return key.length == 0 ? b : (byte) (b ^ key[(int) (position++ % key.length)]);
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            return b < 0 ? b : next((byte) b) & 0xff;
        }

        @Override
        public int read(byte[] buf, int off, int len) throws IOException {
            int n = super.read(buf, off, len);
            for (int i = 0; i < n; i++) buf[off + i] = next(buf[off + i]);
            return n;
        }
    }
}
