package app.link.route.deeplink;

import android.os.Bundle;

import app.analytics4.AnalyticsLogger;
import app.stats.events.AssetTracker;

/**
 * Logs a setting that the user changed: the setting's name with its old and new value.
 */
public final class EventLog {

    private EventLog() {
    }

    public static void logBoolChange(String name, boolean from, boolean to) {
        logStringChange(name, String.valueOf(from), String.valueOf(to));
    }

    public static void logIntChange(String name, int from, int to) {
        logStringChange(name, String.valueOf(from), String.valueOf(to));
    }

    public static void logStringChange(String name, String from, String to) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("from_s", from);
        bundle.putString("to_s", to);
        AnalyticsLogger.sendCustomEvent("setting_change", bundle);
    }

    public static void logOp(String name, String op, String tagRef, String params) {
        AssetTracker.logOp(name, op, tagRef, params);
    }

    public static void logEvent(String name, Bundle params) {
        AnalyticsLogger.sendCustomEvent(name, params == null ? new Bundle() : params);
    }

    public static void sendEvent(String name) {
        logEvent(name, null);
    }

    /** An event with one value ("value_s"). */
    public static void sendPlainEvent(String name, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value_s", value);
        logEvent(name, bundle);
    }

    /** An event with its kind ("type_s") and one more value ("extra_s"), either of which may be absent. */
    public static void sendEventWithExtra(String name, String type, String extra) {
        Bundle bundle = new Bundle();
        if (type != null) {
            bundle.putString("type_s", type);
        }
        if (extra != null) {
            bundle.putString("extra_s", extra);
        }
        logEvent(name, bundle);
    }
}
