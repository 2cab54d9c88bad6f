package app.util;

import com.google.common.base.Optional;

import org.json.JSONArray;
import org.json.JSONObject;

/** Values of a JSON object that may be missing, as {@link Optional}s. */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static Optional<String> getOptionalString(JSONObject json, String key) {
        return optString(json, key);
    }

    public static Optional<String> optString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) return Optional.absent();
        return Optional.of(json.optString(key));
    }

    public static Optional<Long> optLong(JSONObject json, String key) {
        if (json == null || !json.has(key)) return Optional.absent();
        long value = json.optLong(key, Long.MIN_VALUE);
        return value == Long.MIN_VALUE ? Optional.<Long>absent() : Optional.of(value);
    }

    public static Optional<Integer> optInt(JSONObject json, String key) {
        if (json == null || !json.has(key)) return Optional.absent();
        int value = json.optInt(key, Integer.MIN_VALUE);
        return value == Integer.MIN_VALUE ? Optional.<Integer>absent() : Optional.of(value);
    }

    public static Optional<JSONArray> getArray(JSONObject json, String key) {
        return Optional.fromNullable(json == null ? null : json.optJSONArray(key));
    }
}
