package base.analytics.core;

import base.analytics.core.tracking.event.api.Tracker;

/** The analytics SDK's entry for the app's own trackers: each a named event sender on the SDK's event queue. */
public final class Analytics {

    public static Tracker.Builder createTrackerBuilder(String name) {
        return new Tracker.Builder(name);
    }
}
