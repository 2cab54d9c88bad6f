package app.analytics.permission;

import android.util.Base64;

/** Bytes written as text: Base64 for requests, lower-case hex for hashes. */
public final class ByteStringUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteStringUtil() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String toHex(byte[] data) {
        if (data == null) return null;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[data[i] & 0xf];
        }
        return new String(out);
    }

    public static String toHexString(byte[] data) {
        return toHex(data);
    }

    public static String toText(byte[] data) {
        return toHex(data);
    }
}
