package app.analytics.permission;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** MD5 hashes, as hex, of names, bytes and files. */
public final class HashHelper {

    private HashHelper() {
    }

    public static String hash(byte[] data) {
        return ByteStringUtil.toHex(DigestUtil.digest("MD5", data));
    }

    public static String hash(String text) {
        return text == null ? null : hash(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String hashName(String name) {
        return hash(name);
    }

    public static String hashFile(File file) {
        return ByteStringUtil.toHex(DigestUtil.digestFile("MD5", file));
    }

    public static String hashOf(File file) {
        return hashFile(file);
    }

    public static String createNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
