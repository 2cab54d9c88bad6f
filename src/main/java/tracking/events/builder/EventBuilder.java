/*
 * Extends the sender with a category and an optional elapsed-time value, which sendEvent adds to
 * the parameters before handing them to Builder.send. withRecord stores a time point under a key
 * in TimestampTracker, and withTimestamp reads the elapsed value for that key. Both return this so
 * calls can be chained.
 */
package tracking.events.builder;

import android.os.Bundle;

import app.link.route.deeplink.StringDecoder;
import tracking.events.core.mode.EventMode;
import app.config.store.TimestampTracker;

/**
 * Builder for events that can carry a timestamp.
 */
public final class EventBuilder extends AbstractEventSender {
    public int category = 0;
    /**
     * -1 means no timestamp, and addTimestamp skips any negative value.
     */
    public long timestamp = -1;

    /**
     * Create a new instance of EventBuilder.
     *
     * @param eventToken the event token.
     * @param mode       should the event be sent in legacy or standard mode.
     * @param dedupe     should the event be deduplicated or not
     */
    public EventBuilder(String eventToken, int mode, boolean dedupe, boolean persist) {
        super(eventToken, mode, dedupe, persist);
    }

    public EventBuilder withRecord(String key) {
        TimestampTracker.record(key);
        return this;
    }

    public EventBuilder withTimestamp(String key) {
        timestamp = TimestampTracker.elapsedSince(key);
        return this;
    }

    public Bundle addTimestamp(Bundle params) {
        if (params == null) params = new Bundle();
        if (timestamp >= 0) {
            params.putLong(StringDecoder.decode(""), timestamp);
        }
        return params;
    }

    public EventBuilder normalize() {
        // Only a LEGACY mode is switched to STANDARD; any other mode is left as it is.
        if (mode == EventMode.LEGACY.ordinal()) {
            mode = EventMode.STANDARD.ordinal();
        }
        return this;
    }

    public EventBuilder sendEvent(int eventIdentifier, Bundle customParams) {
        customParams = addTimestamp(customParams);
        send(eventIdentifier, customParams, category, StringDecoder.decode(""), StringDecoder.decode(""));
        return this;
    }
}
