package app.stats.events;

import android.os.Bundle;

import base.analytics.core.Analytics;
import base.analytics.core.tracking.event.api.Tracker;

public class CameraTracker {
    public static Tracker tracker = Analytics.createTracker("Camera");

    public static void logIntPair(String event, int value1, int value2) {
        tracker.logIntPair(event, value1, value2);
    }

    public static void logStrings(String event, String value1, String value2) {
        tracker.logStrings(event, value1, value2);
    }

    public static void logFlags(String event, boolean value1, boolean value2) {
        tracker.logFlags(event, value1, value2);
    }

    public static void logBundle(int key, Bundle bundle) {
        tracker.logBundle(key, bundle);
    }
}
