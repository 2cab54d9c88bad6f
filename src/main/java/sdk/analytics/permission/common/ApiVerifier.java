package sdk.analytics.permission.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts a request's parameters with the key (AES, the key's MD5 as the AES key) and encodes them for a URL. */
public final class ApiVerifier {
    private ApiVerifier() {
    }

    public static byte[] encrypt(String clear, String key) {
        byte[] data = clear.getBytes(StandardCharsets.UTF_8);
        if (key == null || key.isEmpty()) {
            return data;
        }
        try {
            byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return data;
        }
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
