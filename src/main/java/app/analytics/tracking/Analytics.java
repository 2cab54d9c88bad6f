/*
 * Static access point to one shared AnalyticsTracker, built by createTracker when the class
 * initializes. Event, context and id calls all forward to that single instance.
 */
package app.analytics.tracking;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.analytics.impl.ApiException;

/** Provides access to the current {@link AnalyticsTracker} instance. */
public final class Analytics {

    public static final AnalyticsTracker tracker = createTracker();

    /**
     * One mutable object shared by every caller, reachable through this field or getParams.
     */
    public static JSONObject params = new JSONObject();

    /**
     * 获取 参数列表 的方法
     */
    public static JSONObject getParams() {
        return params;
    }

    /**
     * Forwards name and data unchanged to onEventV3; data may be null.
     */
    public static void trackEvent(@NonNull String name, @Nullable JSONObject data) {
        tracker.onEventV3(name, data);
    }

    public static Context getContext() {
        return tracker.getContext();
    }

    public static AnalyticsTracker createTracker() {
        return new ApiException();
    }

    @Deprecated
    public static String getId() {
        return tracker.getId();
    }

}
