/*
 * Receives a JSON result; implementations may throw JSONException while reading it.
 */
package app.download;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResultCallback {
    void onResult(JSONObject json) throws JSONException;
}
