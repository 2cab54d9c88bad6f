package app.config.store;

/**
 * How far the app's counted use time has come, for the uptime reports: they come every 15 seconds in its first
 * ten minutes (recent), every minute up to an hour, and every five minutes after that.
 */
public final class TimeChecks {
    private TimeChecks() {
    }

    public static boolean isRecent(long useTimeMillis) {
        return useTimeMillis < 10 * 60 * 1000L;
    }

    public static boolean isStale(long useTimeMillis) {
        return useTimeMillis < 60 * 60 * 1000L;
    }
}
