package app.analytics.permission;

import java.nio.charset.StandardCharsets;

/**
 * Decoder behind the code's hidden byte strings: they stay as they are, so it hands back the
 * bytes it is given, unchanged, as text.
 */
public final class NibbleCodec {

    private NibbleCodec() {
    }

    public static String decode(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.ISO_8859_1);
    }
}
