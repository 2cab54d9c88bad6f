package app.common.base.util.analytics;

import android.util.Log;

/**
 * Click and show events of the screens. Callers pass the event name, then the optional
 * fields, then the default-argument mask and marker of the event functions.
 */
public final class EventReporter {
    public static final String TAG = "EventReporter";

    public static void reportClick(String name, Object... fields) {
        report("click", name, fields);
    }

    public static void reportShow(String name, Object... fields) {
        report("show", name, fields);
    }

    public static void report(String kind, String name, Object[] fields) {
        StringBuilder line = new StringBuilder(kind).append(' ').append(name);
        for (int i = 0; i < fields.length - 2; i++) {
            if (fields[i] != null) line.append(' ').append(i + 1).append('=').append(fields[i]);
        }
        Log.i(TAG, line.toString());
    }
}
