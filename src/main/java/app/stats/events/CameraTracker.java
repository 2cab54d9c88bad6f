/*
 * Wraps one EventTracker created from the token Camera when the class loads. Each static method
 * passes its event name straight through with two ints, two strings or two booleans. logBundle
 * sends an int key with a Bundle. The tracker field is public and non-final, so reassigning it
 * redirects every call.
 */
package app.stats.events;

import android.os.Bundle;

import tracking.events.builder.EventTracker;

public class CameraTracker {
    public static EventTracker tracker = EventTracker.createFromToken("Camera");

    public static void logIntPair(String event, int value1, int value2) {
        tracker.sendDefaultInts(event, value1, value2);
    }

    public static void logStrings(String event, String value1, String value2) {
        tracker.sendDefault(event, value1, value2);
    }

    public static void logFlags(String event, boolean value1, boolean value2) {
        tracker.sendFlags(event, value1, value2);
    }

    public static void logBundle(int key, Bundle bundle) {
        tracker.sendWithBundle(key, bundle);
    }
}
