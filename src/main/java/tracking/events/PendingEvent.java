package tracking.events;

import org.json.JSONObject;

/** An event that waits in the analytics SDK for its upload and may be taken back (Analytics.cancel). */
public final class PendingEvent {
    public final JSONObject event;

    public PendingEvent(JSONObject event) {
        this.event = event;
    }
}
