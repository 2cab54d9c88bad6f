package com.filter.camera.common.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/** Reads and writes a value of the named SharedPreferences file. */
public final class CommonSharedPrefs {

    private CommonSharedPrefs() {
    }

    private static SharedPreferences prefs(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String name, Context context, String key, boolean defValue) {
        return prefs(name, context).getBoolean(key, defValue);
    }

    public static void putBoolean(String name, Context context, String key, boolean value) {
        prefs(name, context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String name, Context context, String key, int defValue) {
        return prefs(name, context).getInt(key, defValue);
    }

    public static void putInt(String name, Context context, String key, int value) {
        prefs(name, context).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, Context context, String key, long defValue) {
        return prefs(name, context).getLong(key, defValue);
    }

    public static void putLong(String name, Context context, String key, long value) {
        prefs(name, context).edit().putLong(key, value).apply();
    }

    public static String getString(String name, Context context, String key, String defValue) {
        return prefs(name, context).getString(key, defValue);
    }

    public static void putString(String name, Context context, String key, String value) {
        prefs(name, context).edit().putString(key, value).apply();
    }

    public static Set<String> getStringSet(String name, Context context, String key) {
        return getStringSet(name, context, key, null);
    }

    public static Set<String> getStringSet(String name, Context context, String key, Set<String> defValue) {
        return prefs(name, context).getStringSet(key, defValue);
    }
}
