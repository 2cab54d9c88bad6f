package app.cutout.tab2;

/** The cutout material tabs' event log: each event goes to the app's analytics (selvorix.EventTracker). */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, Object... fields) {
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = fields[i] == null ? null : String.valueOf(fields[i]);
        }
        selvorix.EventTracker.trackEvent(name, values);
    }
}
