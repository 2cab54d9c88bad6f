package app.ads.core.stats;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.tracking.Analytics;
import app.resources.TimeoutEventBuilder;

/** An ad-blocking report: fill it, then {@code build().send()} hands it to {@link Analytics}. */
public class EventBuilder {
    public final JSONObject values = new JSONObject();

    private EventBuilder put(String key, String value) {
        try {
            if (value != null) values.put(key, value);
        } catch (JSONException ignore) {
        }
        return this;
    }

    public EventBuilder setFooter(String footer) {
        return put("footer", footer);
    }

    public EventBuilder setEventName(String eventName) {
        return put("event_name", eventName);
    }

    public EventBuilder setSourceTag(String sourceTag) {
        return put("source_tag", sourceTag);
    }

    public EventBuilder setName(String name) {
        return put("name", name);
    }

    public EventBuilder build() {
        return this;
    }

    public void send() {
        Analytics.trackEvent(TimeoutEventBuilder.EVENT, values);
    }
}
