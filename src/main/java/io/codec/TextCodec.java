/*
 * Converts between bytes and strings in a named charset. A null input gives a null output, and an
 * unsupported charset becomes an unchecked IllegalStateException.
 */
package io.codec;

import java.io.UnsupportedEncodingException;

public class TextCodec {

    public static IllegalStateException illegalState(String encoding, UnsupportedEncodingException e) {
        // The message is the charset name followed by the cause's text.
        return new IllegalStateException(encoding + ": " + e);
    }
    public static String decodeUtf8(byte[] array) {
        // Every Java platform is required to support UTF-8, so these helpers do not hit the
        // exception path.
        return decode(array, "UTF-8");
    }

    public static String decode(byte[] buffer, String encoding) {
        String data = null;
        if (buffer == null) return data;
        try {
            data = new String(buffer, encoding);
        } catch (UnsupportedEncodingException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw illegalState(encoding, e);
        }
        return data;
    }

    public static byte[] encodeUtf8(String data) {
        return encode(data, "UTF-8");
    }
    public static byte[] encode(String data, String encoding) {
        byte[] result = null;
        if (data == null) return result;
        try {
            result = data.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw illegalState(encoding, e);
        }

        return result;
    }
}
