package app.core.ui.util;

/** Decoder of the code's hidden strings under this package's name; it hands back what it is given. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
