package app.analytics5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.tracking.Analytics;
import app.util.ToastUtil;

/**
 * The list store's reports (app.core.list.store.entries): a message its file work shows the user, and a
 * list that could not be fetched or saved as an analytics event with its address, root and file.
 */
public final class EventReporter {
    private EventReporter() {
    }

    /** Shows the message on the main thread (the store writes its files off it). */
    public static void showMessage(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(() -> ToastUtil.show(context, message));
    }

    public static void reportFailure(Context context, String event, String url, String root, String path) {
        JSONObject data = new JSONObject();
        try {
            data.put("url", url);
            data.put("root", root);
            data.put("path", path);
        } catch (JSONException ignored) {
        }
        Analytics.trackEvent(event, data);
    }
}
