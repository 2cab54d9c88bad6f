package app.analytics.permission;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How often a thing may happen: at most {@code amount} times in a window of {@code duration}
 * milliseconds, counted per key in the app's preferences (LegacyStringUtils.check).
 */
public final class SessionState {
    private static final String PREFS = "session_state";

    private SessionState() {
    }

    /** Whether the key may pass now; when {@code record} is set, a pass is counted. */
    public static boolean isAllowed(Context context, String key, boolean record, int amount, int duration) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long start = prefs.getLong(key + "_start", 0L);
        int count = prefs.getInt(key + "_count", 0);
        if (now - start >= duration || now < start) {
            start = now;
            count = 0;
        }
        boolean allowed = count < amount;
        if (allowed && record) {
            prefs.edit().putLong(key + "_start", start).putInt(key + "_count", count + 1).apply();
        }
        return allowed;
    }
}
