/*
 * Parses a JSONObject into a list of untyped items and may throw JSONException.
 */
package app.sticker.store.material.lib.core.parser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface Builder {
    List<?> parse(JSONObject json, boolean enabled) throws JSONException;
}
