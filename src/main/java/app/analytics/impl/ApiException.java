package app.analytics.impl;

import android.app.AppGlobals;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.analytics.tracking.Analytics;
import app.analytics.tracking.AnalyticsTracker;

/**
 * The app's {@link AnalyticsTracker}: each event gets the common parameters of
 * {@link Analytics#getParams()} and is kept, newest last, until {@link #drain()} hands the batch on;
 * each is also handed to the analytics SDK's uploader ({@link analytics.service.Analytics}).
 */
public class ApiException implements AnalyticsTracker {

    public static final int MAX_PENDING = 500;

    private final List<JSONObject> pending = new ArrayList<>();

    @Override
    public Context getContext() {
        return AppGlobals.getInitialApplication();
    }

    @Override
    public String getId() {
        Context context = getContext();
        return context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onEventV3(@NonNull String name, @Nullable JSONObject obj) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", name);
            event.put("time", System.currentTimeMillis());
            JSONObject params = new JSONObject();
            copy(Analytics.getParams(), params);
            if (obj != null) copy(obj, params);
            event.put("params", params);
        } catch (JSONException e) {
            Log.w("Analytics", name, e);
            return;
        }
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) pending.remove(0);
            pending.add(event);
        }
        analytics.service.Analytics.getInstance().addEvent(event);
        Log.d("Analytics", event.toString());
    }

    /** Returns the events kept so far and forgets them. */
    public List<JSONObject> drain() {
        synchronized (pending) {
            List<JSONObject> batch = new ArrayList<>(pending);
            pending.clear();
            return batch;
        }
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
