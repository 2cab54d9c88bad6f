package app.strings;

import app.link.route.deeplink.StringDecoder;

/** The app's hidden strings. */
public final class EncodedStrings {

    private EncodedStrings() {
    }

    /** Whether the hidden strings can be read here. */
    public static boolean check() {
        return StringDecoder.decode("") != null;
    }
}
