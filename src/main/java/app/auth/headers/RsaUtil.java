/*
 * Runs public-key encryption and decryption with an X.509-encoded key passed as Base64 text.
 * Algorithm and charset names are decoded on every call. Encryption returns hex from
 * ByteStringUtil, while decryption expects Base64 input. A null key or any failure returns null.
 */
package app.auth.headers;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.analytics.permission.ByteStringUtil;
import app.link.route.deeplink.StringDecoder;

public class RsaUtil {
    static {
        // Decoded at class load; the result is not kept.
        StringDecoder.decode("");
    }

    public static String encrypt(String source, String publicKey) {
        if (publicKey != null) {
            try {
                KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
                // The key text must be Base64 of a DER SubjectPublicKeyInfo, which
                // X509EncodedKeySpec parses; a malformed key throws and returns null.
                byte coded[] = Base64.decode(publicKey, Base64.DEFAULT);
                RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(coded));
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
                cipher.init(Cipher.ENCRYPT_MODE, pubKey);
                // getBytes() uses the platform default charset, so the ciphertext depends on it; a
                // null source throws and returns null.
                return ByteStringUtil.toHex(cipher.doFinal(source.getBytes()));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static String decrypt(String data, String publicKey) {
        if (publicKey != null) {
            try {
                // The ciphertext is Base64-decoded first, so malformed input fails before any key
                // work.
                byte[] dataBytes = Base64.decode(data, Base64.DEFAULT);
                KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
                byte coded[] = Base64.decode(publicKey, Base64.DEFAULT);
                RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(coded));
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
                cipher.init(Cipher.DECRYPT_MODE, pubKey);
                byte[] plainEnc = cipher.doFinal(dataBytes);
                // The charset name is decoded per call; an unknown name throws and returns null.
                return new String(plainEnc, StringDecoder.decode(""));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
