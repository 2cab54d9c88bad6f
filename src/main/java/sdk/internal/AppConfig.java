package sdk.internal;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.service.Analytics;

/** The analytics SDK's settings: its sender hands each checked event from the event queue to the SDK's upload. */
public final class AppConfig {
    private static final Sender sender = new Sender();

    private AppConfig() {
    }

    public static Sender getSender() {
        return sender;
    }

    /** Turns an event (its code, parameters and order id) into the upload's event record. */
    public static final class Sender {
        /** An event of a named tracker: the record carries the tracker's token. */
        public void send(String token, int code, Bundle params, int category, int mode, long orderId, boolean dedupe,
                         boolean persist, String name, String action) {
            JSONObject event = event(code, params, orderId, name, action);
            if (event == null) return;
            try {
                event.put("token", token);
            } catch (JSONException e) {
                return;
            }
            Analytics.getInstance().addEvent(event);
        }

        /** An event of the SDK's own tracker. */
        public void sendRaw(String token, int code, Bundle params, int category, int mode, long orderId, boolean dedupe,
                            boolean persist, String name, String action) {
            JSONObject event = event(code, params, orderId, name, action);
            if (event != null) Analytics.getInstance().addEvent(event);
        }

        private static JSONObject event(int code, Bundle params, long orderId, String name, String action) {
            JSONObject event = new JSONObject();
            try {
                event.put("event", String.valueOf(code));
                event.put("time", orderId);
                if (name != null && !name.isEmpty()) event.put("name", name);
                if (action != null && !action.isEmpty()) event.put("action", action);
                JSONObject values = new JSONObject();
                if (params != null) {
                    for (String key : params.keySet()) values.put(key, JSONObject.wrap(params.get(key)));
                }
                event.put("params", values);
                return event;
            } catch (JSONException e) {
                Log.w("Analytics", String.valueOf(code), e);
                return null;
            }
        }
    }
}
