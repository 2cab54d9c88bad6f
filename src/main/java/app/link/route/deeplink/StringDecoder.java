/*
 * Decodes text through one shared Decoder, always with the same fixed key.
 */
package app.link.route.deeplink;

import app.AdManagerGlobal.AppContext.crypto.codec.Decoder;

public final class StringDecoder {
    public static final Decoder INSTANCE = new Decoder();

    public static String decode(String encoded) {
        return INSTANCE.decode(encoded, "aj9Um");
    }
}
