/*
 * Thin wrapper over one private SharedPreferences file whose name is decoded at runtime; putString
 * stores a value and getString reads it back with a default.
 */
package app.analytics5;

import android.content.Context;
import android.content.SharedPreferences;

import app.link.route.deeplink.StringDecoder;

public class PrefsHelper {
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so
        // getString right after sees the new value.
        editor.apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static SharedPreferences getPrefs(Context context) {
        // Switching to the application context means any Context passed in opens the same file.
        context = context.getApplicationContext();
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }
}
