/*
 * Opens named SharedPreferences through the application context when available, using
 * MODE_MULTI_PROCESS (flag 4).
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

public final class ApiException {
    public static final SharedPreferences getPrefs(Context context, String name) {
        Context ctx = context.getApplicationContext();
        return (ctx != null ? ctx : context).getSharedPreferences(name, 4);
    }
}
