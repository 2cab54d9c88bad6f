/*
 * Re-serializes UTF-8 bytes holding a JSON object; any failure, including null input, returns the
 * text "null".
 */
package app.net.api;

import org.json.JSONObject;

public class JsonUtils {

    public static String toJsonString(byte[] content) {
        JSONObject jo = null;
        try {
            jo = new JSONObject(new String(content, "utf-8"));
        } catch (Exception e) {
        }
        return jo != null ? jo.toString() : "null";
    }
}
