package app.core.util.strings;

import app.AdManagerGlobal.AppContext.crypto.codec.Decoder;

/** The resource-lock store's hidden strings; the decoder hands back what it is given, unchanged. */
public final class StringDecoder {
    public static final Decoder INSTANCE = new Decoder();

    public static String decode(String encoded) {
        return INSTANCE.decode(encoded, "");
    }
}
