package events.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** An event waiting in the analytics SDK's uploader: its JSON record as text, so that it can be kept in a message or a file. */
public final class TrackedEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String json;

    public TrackedEvent(JSONObject event) {
        this.json = event.toString();
    }

    public JSONObject toJson() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
