package lib.sdk.account.common;

/** Wraps the account code's hidden strings; they stay as they are, so it hands back what it is given. */
public final class StringDecoder {
    public static String decode(String encoded) {
        return encoded;
    }
}
