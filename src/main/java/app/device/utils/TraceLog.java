package app.device.utils;

import android.util.Log;

/** The device-info collector's fault log: a failure a task or the record store caught and went on from. */
public final class TraceLog {
    private TraceLog() {
    }

    public static void logError(Throwable error) {
        Log.w("DeviceInfo", error);
    }

    /** Whether the collector's own events are recorded: while the collector runs. */
    public static boolean isEnabled() {
        return Tracker.isStarted();
    }
}
