package app.card.core.home.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import app.analytics3.AppUtils;

/**
 * The home page's countdown times, kept in preferences: the configured lock and clear periods (ms), the end times
 * they give, and the values they were last set from.
 */
public final class ConfigStore {
    private static SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences("home_config_store", Context.MODE_PRIVATE);
    }

    private static long get(String key) {
        return prefs().getLong(key, 0L);
    }

    private static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getStoredHours() { return get("lock_period"); }

        public static long getCooldown() { return get("lock_period_used"); }

    public static void setNextRefresh(long value) { put("lock_period_used", value); }

    public static long getLastRunTime() { return get("lock_end"); }

    public static void setTimeHours(long value) { put("lock_end", value); }

    public static long getCooldownHours() { return get("clear_period"); }

    public static long getModeIndex() { return get("clear_period_used"); }

    public static void setLastRunTime(long value) { put("clear_period_used", value); }

    public static long getWindowHours() { return get("clear_end"); }

    public static void setStoredHours(long value) { put("clear_end", value); }

    public static boolean getFlag() { return prefs().getBoolean("clear_enabled", false); }

    /** Hours of a remaining time. */
    public static String format(long ms) {
        return String.format(Locale.US, "%02d", Math.max(0, ms) / 3600000L);
    }

    /** Minutes of a remaining time, past the hours. */
    public static String formatSeconds(long ms) {
        return String.format(Locale.US, "%02d", Math.max(0, ms) / 60000L % 60);
    }

    /** Seconds of a remaining time, past the minutes. */
    public static String formatMillis(long ms) {
        return String.format(Locale.US, "%02d", Math.max(0, ms) / 1000L % 60);
    }
}
