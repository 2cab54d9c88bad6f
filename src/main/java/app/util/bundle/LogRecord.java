package app.util.bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.tracking.Analytics;

/** A log line the SDK glue reports: fill it, then {@code build().send()} hands it to {@link Analytics}. */
public class LogRecord {

    public static final String EVENT = "log_record";

    private final JSONObject values = new JSONObject();

    /** A built record, ready to send. */
    public static final class Record {
        public final JSONObject values;

        Record(JSONObject values) {
            this.values = values;
        }

        public void send() {
            Analytics.trackEvent(EVENT, values);
        }
    }

    private LogRecord put(String key, Object value) {
        try {
            if (value != null) values.put(key, value);
        } catch (JSONException ignore) {
        }
        return this;
    }

    public LogRecord setTag(String tag) {
        return put("tag", tag);
    }

    public LogRecord setType(String type) {
        return put("type", type);
    }

    public LogRecord setExtra(String extra) {
        return put("extra", extra);
    }

    public LogRecord setMessage(String message) {
        return put("message", message);
    }

    public LogRecord setCategory(String category) {
        return put("category", category);
    }

    public LogRecord setContent(String content) {
        return put("content", content);
    }

    public LogRecord setLevel(String level) {
        return put("level", level);
    }

    public LogRecord setSource(String source) {
        return put("source", source);
    }

    public LogRecord setDetail(String detail) {
        return put("detail", detail);
    }

    public LogRecord setKey(String key) {
        return put("key", key);
    }

    public LogRecord setValue(String value) {
        return put("value", value);
    }

    public LogRecord setCount(int count) {
        return put("count", count);
    }

    public LogRecord setAdType(String adType) {
        return put("ad_type", adType);
    }

    public LogRecord setAdId(String adId) {
        return put("ad_id", adId);
    }

    public LogRecord setDestroyed(String destroyed) {
        return put("destroyed", destroyed);
    }

    public LogRecord setException(String exception) {
        return put("exception", exception);
    }

    public LogRecord setErrorMessage(String errorMessage) {
        return put("error_message", errorMessage);
    }

    public Record build() {
        return new Record(values);
    }
}
