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

    /** A native source's load time-out: where, what and how long. */
    private final ParamsBuilder timeout = new ParamsBuilder();

    public TimeoutEventBuilder setFooter(String footer) {
        timeout.setFooter(footer);
        return this;
    }

    public TimeoutEventBuilder setAction(String action) {
        timeout.put("action", action);
        return this;
    }

    public TimeoutEventBuilder setDuration(String duration) {
        timeout.put("duration", duration);
        return this;
    }

    public TimeoutEventBuilder setSourceType(String sourceType) {
        timeout.put("source_type", sourceType);
        return this;
    }

    public TimeoutEventBuilder setPositionId(String positionId) {
        timeout.put("position_id", positionId);
        return this;
    }

    public TimeoutEventBuilder setKey(String key) {
        timeout.put("key", key);
        return this;
    }

    public TimeoutEventBuilder setContent(String content) {
        timeout.put("content", content);
        return this;
    }

    public TimeoutEventBuilder setName(String name) {
        timeout.setName(name);
        return this;
    }

    public TimeoutEventBuilder setTimeoutMs(int timeoutMs) {
        timeout.put("timeout_ms", timeoutMs);
        return this;
    }

    public TimeoutEventBuilder setElapsed(int elapsed) {
        timeout.put("elapsed", elapsed);
        return this;
    }

    public Event build() {
        return timeout.build();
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

        public ParamsBuilder setTitle(String title) {
            return put("title", title);
        }

        public ParamsBuilder setDescription(String description) {
            return put("description", description);
        }

        public ParamsBuilder setMode(String mode) {
            return put("mode", mode);
        }

        public ParamsBuilder setDetail(String detail) {
            return put("detail", detail);
        }

        public ParamsBuilder setTrace(String trace) {
            return put("trace", trace);
        }

        public ParamsBuilder setAdPositionId(String adPositionId) {
            return put("ad_position_id", adPositionId);
        }

        public ParamsBuilder setPlacementId(String placementId) {
            return put("placement_id", placementId);
        }

        public ParamsBuilder setSourceTypeTag(String sourceTypeTag) {
            return put("source_type_tag", sourceTypeTag);
        }

        public ParamsBuilder setThirdPartyName(String thirdPartyName) {
            return put("third_party_name", thirdPartyName);
        }

        public ParamsBuilder setSessionId(String sessionId) {
            return put("session_id", sessionId);
        }

        public ParamsBuilder setDurationMs(long durationMs) {
            return put("duration_ms", durationMs);
        }

        public Event build() {
            return new Event(values);
        }
    }
}
