package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Named preference files of the app. The *Compat getters read a value written under another
 * type as the default instead of failing.
 */
public final class PrefsManager {

    private PrefsManager() {
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key, String def) {
        return prefs(context, name).getString(key, def);
    }

    public static String getString3(Context context, String name, String key, String def) {
        try {
            return getString(context, name, key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putString(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    /** Puts {@code key} into the file {@code name} with the key as its value. */
    public static void putString(Context context, String name, String key) {
        putString(context, name, key, key);
    }

    public static void putStringValue(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    public static void removeString(Context context, String name, String key) {
        remove(context, name, key);
    }

    public static void remove(Context context, String name, String key) {
        prefs(context, name).edit().remove(key).apply();
    }

    public static void clear(Context context, String name) {
        prefs(context, name).edit().clear().apply();
    }

    public static Map<String, ?> getAll(Context context, String name) {
        return prefs(context, name).getAll();
    }

    public static int getInt(Context context, String name, String key, int def) {
        return prefs(context, name).getInt(key, def);
    }

    public static int getIntCompat(Context context, String name, String key, int def) {
        try {
            return getInt(context, name, key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putInt(Context context, String name, String key, int value) {
        prefs(context, name).edit().putInt(key, value).apply();
    }

    public static void putIntCompat(Context context, String name, String key, int value) {
        putInt(context, name, key, value);
    }

    public static long getLong(Context context, String name, String key, long def) {
        return prefs(context, name).getLong(key, def);
    }

    public static long getLongCompat(Context context, String name, String key, long def) {
        try {
            return getLong(context, name, key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putLong(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }

    public static void putLongCompat(Context context, String name, String key, long value) {
        putLong(context, name, key, value);
    }

    public static void putTime(Context context, String name, String key, long time) {
        putLong(context, name, key, time);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean def) {
        return prefs(context, name).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static void putBooleanCompat(Context context, String name, String key, boolean value) {
        putBoolean(context, name, key, value);
    }

    /** Writes every String, int, long and boolean of {@code values} into the file {@code name}. */
    public static void putBundle(Context context, String name, Bundle values) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value instanceof String) editor.putString(key, (String) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
        }
        editor.apply();
    }

    public static float getFloat(Context context, String name, String key, float def) {
        return prefs(context, name).getFloat(key, def);
    }

    public static void putFloat(Context context, String name, String key, float value) {
        prefs(context, name).edit().putFloat(key, value).apply();
    }

    public static boolean contains(Context context, String name, String key) {
        return prefs(context, name).contains(key);
    }

    public static Set<String> getStringSet(Context context, String name, String key) {
        return prefs(context, name).getStringSet(key, null);
    }

    public static void putStringSet(Context context, String name, String key, Set<String> values) {
        prefs(context, name).edit().putStringSet(key, values).apply();
    }

    /** Writes every String, int, long, float, boolean and string set of {@code values} into the file {@code name}. */
    @SuppressWarnings("unchecked")
    public static void putAll(Context context, String name, Map<?, ?> values) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof String) editor.putString(key, (String) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
            else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        }
        editor.apply();
    }

    public static List<String> getStringList(Context context, String name, String key) {
        List<String> list = new ArrayList<>();
        String json = getString3(context, name, key, null);
        if (json == null) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        } catch (JSONException ignore) {
        }
        return list;
    }

    public static void putStringList(Context context, String name, String key, List<String> values) {
        putString(context, name, key, values == null ? null : new JSONArray(values).toString());
    }
}
