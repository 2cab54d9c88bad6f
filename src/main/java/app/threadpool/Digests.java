package app.threadpool;

import java.util.Locale;

import app.analytics.permission.HashHelper;

public final class Digests {

    private Digests() {
    }

    /** Decoder behind hidden thread names: they stay as they are, so it hands back what it is given. */
    public static String decodeString(String encoded) {
        return encoded;
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /** Hex MD5 of the text. */
    public static String digest(String text) {
        return HashHelper.hash(text);
    }
}
