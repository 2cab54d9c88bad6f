package selvorix;

/** Reports how long a page stayed up and what was done with a notification. */
public final class NotificationReporter {
    private NotificationReporter() {
    }

    public static void logDuration(String page, String source, String type, String from, int durationMillis, String extra) {
        EventTracker.logAction(page, source, type, from, String.valueOf(durationMillis), extra, "duration");
    }

    public static void report(String event, String action, String title, String type) {
        EventTracker.trackEvent(event, action, title, type);
    }
}
