package app.resources;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.tracking.Analytics;

/** The ad code's own reports (request timings, repeated events): fill a builder, then {@code build().send()} hands it to {@link Analytics}. */
public class TimeoutEventBuilder {

    public static final String EVENT = "ad_sdk_event";

    /** A built report, ready to send. */
    public static final class Event {
        public final JSONObject values;

        Event(JSONObject values) {
            this.values = values;
        }

        public void send() {
            Analytics.trackEvent(EVENT, values);
        }

        public void track() {
            send();
        }
    }

    /** The parameters of one report. */
    public static class ParamsBuilder {
        private final JSONObject values = new JSONObject();

        private ParamsBuilder put(String key, Object value) {
            try {
                if (value != null) values.put(key, value);
            } catch (JSONException ignore) {
            }
            return this;
        }

        public ParamsBuilder setFooter(String footer) {
            return put("footer", footer);
        }

        public ParamsBuilder setType(String type) {
            return put("type", type);
        }

        public ParamsBuilder setName(String name) {
            return put("name", name);
        }

        public ParamsBuilder setGroup(String group) {
            return put("group", group);
        }

        public ParamsBuilder setStackTrace(String stackTrace) {
            return put("stack_trace", stackTrace);
        }

        public ParamsBuilder setCount(int count) {
            return put("count", count);
        }

        public ParamsBuilder setAdSource(String adSource) {
            return put("ad_source", adSource);
        }

        public ParamsBuilder setLoadTime(int loadTime) {
            return put("load_time", loadTime);
        }

        public ParamsBuilder setMessage(String message) {
            return put("message", message);
        }

        public ParamsBuilder setAdUnitId(String adUnitId) {
            return put("ad_unit_id", adUnitId);
        }

        public ParamsBuilder setErrorMessage(String errorMessage) {
            return put("error_message", errorMessage);
        }

        public ParamsBuilder setStatus(Integer status) {
            return put("status", status);
        }

        public Event build() {
            return new Event(values);
        }
    }
}
