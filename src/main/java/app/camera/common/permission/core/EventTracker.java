package app.camera.common.permission.core;

import app.stats.events.AnalysticsKt;

/** The permission dialog's event log: its events and its page show go to the app's analytics. */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, String source) {
        selvorix.EventTracker.trackEvent(name, source);
    }

    public void logPageEvent(String page, String source) {
        AnalysticsKt.logPageEvent(page, source);
    }
}
