package app.common.lib.base;

/** Wraps the code's hidden strings; each comes back as given. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
