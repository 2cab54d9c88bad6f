package app.device.utils;

import android.util.Log;

/** The device checks' log: an event and its values (such as what the root check found, and by which way). */
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String event, String... values) {
        Log.d("DeviceInfo", event + " " + String.join(" ", values));
    }
}
