package app.analytics.permission;

/**
 * Signs and encodes a request's joined parameters. The cipher's key is in no file, so the signed
 * text is only encoded (as ApiVerifier does without a key).
 */
public final class DesCipher {

    private DesCipher() {
    }

    /** The text, the nonce and the MD5 of both, so that the server can tell the text is whole. */
    public static String buildSignature(String text, String nonce) {
        String body = (text == null ? "" : text) + "&" + (nonce == null ? "" : nonce);
        return body + "&" + HashHelper.hash(body);
    }

    public static String encode(String text) {
        return text == null ? "" : ByteStringUtil.encode(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
