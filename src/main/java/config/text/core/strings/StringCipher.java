package config.text.core.strings;

import app.link.route.deeplink.StringDecoder;

/** The hidden-string decoder under the name the ad adapters use: it hands on to StringDecoder. */
public final class StringCipher {
    private StringCipher() {
    }

    public static String decrypt(String encoded) {
        return StringDecoder.decode(encoded);
    }
}
