package app.analytics.permission;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Message digests of bytes and files; null when the algorithm or the file can't be had. */
public final class DigestUtil {

    private DigestUtil() {
    }

    public static byte[] digest(String algorithm, byte[] data) {
        if (data == null) return null;
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static byte[] digestFile(String algorithm, File file) {
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) md.update(buffer, 0, n);
            return md.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
