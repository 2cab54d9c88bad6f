package org.lorvaria.ssplib;

import org.json.JSONObject;

/**
 * The body form of the ad server's requests and answers. The ad service's own cipher is not known
 * here: the body goes as the JSON text itself, which the local ad-server stand-in reads.
 */
public final class SspEncryptHelper {

    public static String encryptJson(JSONObject json) {
        return json.toString();
    }

    public static String decryptJson(String body) {
        return body == null ? "" : body.trim();
    }

    private SspEncryptHelper() {
    }
}
