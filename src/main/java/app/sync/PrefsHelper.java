package app.sync;

import android.content.Context;
import android.content.SharedPreferences;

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
}
