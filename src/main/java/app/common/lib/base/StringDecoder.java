package app.common.lib.base;

/** Wraps the code's hidden strings; no decoder came with the first commit, so each comes back as given. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
