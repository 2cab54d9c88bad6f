package app.common.text.codec;

import app.link.route.deeplink.StringDecoder;

/** The hidden-string decoder under the name these callers use: it hands on to StringDecoder. */
public final class StringCipher {
    private StringCipher() {
    }

    public static String decode(String encoded) {
        return StringDecoder.decode(encoded);
    }
}
