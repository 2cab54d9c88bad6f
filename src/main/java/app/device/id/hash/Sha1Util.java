/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the digest as lowercase hex, or null on
 * failure.
 */
package app.device.id.hash;

import java.security.MessageDigest;

import app.device.id.sdk.util.StringUtil;

public final class Sha1Util {

    /**
     * 计算字符串的SHA1值
     * 
     * @param input
     *            输入字符串
     * @return SHA1字符串，如果失败则返回null
     */
    public static String sha1(String input) {
        try {
            // Empty input returns null without hashing.
            if (StringUtil.isEmpty(input)) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(input.getBytes("UTF-8"));
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // %02x gives each byte exactly two hex digits, so a byte of 0x0a becomes "0a". The
                // 20-byte digest therefore always yields 40 characters.
                sb.append(String.format("%02x", bytes[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

}
