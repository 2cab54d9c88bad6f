package app.config.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics3.AppUtils;

/** The config store's own preference file. */
public final class Prefs {

    public static final String NAME = "config_store";

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return stored(key, Integer.class, def);
    }

    public static void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return stored(key, Long.class, def);
    }

    public static void setFlag(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getFlag(String key, boolean def) {
        return stored(key, Boolean.class, def);
    }

    /** The value under the key if it is of the asked kind: the hidden key names all read alike here, so one key can hold another kind. */
    private static <T> T stored(String key, Class<T> kind, T def) {
        Object value = prefs().getAll().get(key);
        return kind.isInstance(value) ? kind.cast(value) : def;
    }
}
