/*
 * Holds one Tracker named CameraJM, built with debug enabled in the static initializer. track
 * forwards flag-keyed Bundles to it unchanged.
 */
package app.stats.events;

import android.os.Bundle;

import base.analytics.core.Analytics;
import base.analytics.core.tracking.event.api.Tracker;

public class CameraJmTracker {
    public static Tracker tracker;

    static {
        Tracker.Builder builder = Analytics.createTrackerBuilder("CameraJM");
        builder.setDebug(true);
        tracker = builder.build();
    }

    public static void track(int flag, Bundle params) {
        tracker.logBundle(flag, params);
    }
}
