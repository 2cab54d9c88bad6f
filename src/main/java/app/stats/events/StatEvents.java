package app.stats.events;

/** The statistics events some Java screens send through this class; see StatEvents.kt. */
public final class StatEvents {

    public static void logEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logItemEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void sendPageEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void sendClickEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }
}
