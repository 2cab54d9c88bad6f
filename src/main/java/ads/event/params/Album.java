package ads.event.params;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.tracking.Analytics;

/** Sends a BaseEvent: its type names the event, its bundle gives the values. */
public final class Album {

    public static void report(int eventType, Bundle params) {
        JSONObject data = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    data.put(key, String.valueOf(params.get(key)));
                } catch (JSONException ignore) {
                }
            }
        }
        Analytics.trackEvent(String.valueOf(eventType), data);
    }
}
