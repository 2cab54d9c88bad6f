package app.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/** The cloud sync's own preferences: when each loader last loaded, its intervals. */
public final class PrefsHelper {
    public static final PrefsHelper INSTANCE = new PrefsHelper();
    public static final String NAME = "cloud_sync";

    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public long getLong2(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** Stores the bundle's long, int and boolean values under their keys (what a file list sets). */
    public static void applyBundle(Context context, Bundle bundle) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        }
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
