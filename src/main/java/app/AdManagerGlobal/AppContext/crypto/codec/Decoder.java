package app.AdManagerGlobal.AppContext.crypto.codec;

/** Decoder behind StringDecoder: the hidden strings stay as they are, so it hands back what it is given. */
public final class Decoder {
    public String decode(String encoded, String key) {
        return encoded;
    }
}
