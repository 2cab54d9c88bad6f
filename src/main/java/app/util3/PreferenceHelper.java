/*
 * Reads and writes int and long values in one private SharedPreferences file, "nox_pref", which
 * each call opens through getPrefs.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static long getLong(Context context, String key, long def) {
        // Returns def when the key is absent; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        return getPrefs(context).getLong(key, def);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("nox_pref", Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String key, long val) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, val);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later get sees the new value.
        editor.apply();
    }

    public static void putInt(Context context, String key, int val) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public static int getInt(Context context, String key, int def) {
        return getPrefs(context).getInt(key, def);
    }
}
