package app.stats.events;

/**
 * The statistics events some Java screens send through this class, each followed by Kotlin's
 * default-argument mask and marker; see StatEvents.kt.
 */
public final class StatEvents {

    private StatEvents() {
    }

    private static void reportMasked(String eventName, Object[] valuesMaskMarker) {
        int n = valuesMaskMarker.length - 2;
        Object[] values = new Object[n];
        System.arraycopy(valuesMaskMarker, 0, values, 0, n);
        StatEventsKt.reportStat(eventName, values, (Integer) valuesMaskMarker[n]);
    }

    public static void logEvent(String eventName, Object... valuesMaskMarker) {
        reportMasked(eventName, valuesMaskMarker);
    }

    public static void logItemEvent(String eventName, Object... valuesMaskMarker) {
        reportMasked(eventName, valuesMaskMarker);
    }

    public static void sendPageEvent(String eventName, Object... valuesMaskMarker) {
        reportMasked(eventName, valuesMaskMarker);
    }

    public static void sendClickEvent(String eventName, Object... valuesMaskMarker) {
        reportMasked(eventName, valuesMaskMarker);
    }
}
