package app.media.util;

/** The AI pages' hidden texts, named by resource id; the decoder hands back what it is given (the id), unchanged. */
public final class StringDecoder {
    public static String decode(int id) {
        return String.valueOf(id);
    }
}
