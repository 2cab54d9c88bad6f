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
}
