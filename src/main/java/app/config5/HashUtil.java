package app.config5;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.link.route.deeplink.StringDecoder;

/**
 * Define the utility for hashing strings.
 */
public class HashUtil {

  /**
   * Hash the string and return the digest as lowercase hex.
   * @param string input string.
   * @return hex digest, or an empty string on empty input or error.
   */
  public static String hexDigest(String string) {
    if (TextUtils.isEmpty(string)) {
      return "";
    }
    MessageDigest digest;
    try {
      digest = MessageDigest.getInstance(StringDecoder.decode("LC4M"));
      digest.update(string.getBytes(StringDecoder.decode("ND5/eFU=")));
      byte[] digestBytes = digest.digest();
      StringBuffer hexValue = new StringBuffer();
      for (int i = 0; i < digestBytes.length; i++) {
        if (Integer.toHexString(0xFF & digestBytes[i]).length() == 1) {
          hexValue.append(StringDecoder.decode("UQ=="))
              .append(Integer.toHexString(0xFF & digestBytes[i]));
        } else {
          hexValue.append(Integer.toHexString(0xFF & digestBytes[i]));
        }
      }
      return hexValue.toString();
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
      return "";
    }
  }
}
