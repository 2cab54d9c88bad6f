/*
 * Reads and writes int values in named private SharedPreferences files opened through
 * PrefsFactory.
 */
package app.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.cloud.storage.PrefsFactory;

@Deprecated
public class PrefsStore {
    public static void putInt(String name, Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context, name).edit();
        editor.putInt(key, value);
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // a read right after sees the new value.
        editor.apply();
    }

    public static int getInt(String name, Context context, String key, int defaultValue) {
        return getPrefs(context, name).getInt(key, defaultValue);
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        final Context appContext = context.getApplicationContext();
        // Uses the application context when there is one, so that no short-lived context is held,
        // and otherwise falls back to the context passed in.
        return PrefsFactory.openPrefs(appContext != null ? appContext : context, name, Context.MODE_PRIVATE);
    }
}
