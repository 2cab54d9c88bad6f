package app.AdManagerGlobal.AppContext.crypto.codec;

/**
 * The decoder behind the code's hidden strings. No working decoder is written: it hands back
 * what it is given, unchanged.
 */
public final class Decoder {
    public String decode(String encoded, String key) {
        return encoded;
    }
}
