package app.web.WebAppContext;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to one bridge call, as the page reads it. */
public final class Request2 {
    public enum Status {
        OK,
        ERROR
    }

    private final Status status;
    private final String message;
    private boolean success;

    public Request2(Status status, String message) {
        this.status = status;
        this.message = message == null ? "" : message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status.name());
            json.put("success", success);
            json.put("message", message);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        return json;
    }
}
