package app.stats.events;

/** The statistics events the trackers of this package send; values as in StatEvents.kt. */
public final class AnalysticsKt {

    private AnalysticsKt() {
    }

    public static void logAdEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logAdShareEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logCountedEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logDefaultEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logFlowCardEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logLoadEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logMessageEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logNavigationEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logOperationEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logPageEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logParamEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logPlainEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logShareEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logSpecialEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logTemplateEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }

    public static void logTimedEvent(String eventName, Object... values) {
        StatEventsKt.reportStat(eventName, values);
    }
}
