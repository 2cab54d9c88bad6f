package app.db.migration;

import android.content.Context;

/** Settings kept for an account; reset drops those of the given account ("" = the current one). */
public final class SettingsStore {
    public static void reset(Context context, String account) {
        context.getSharedPreferences("account_settings" + account, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** A setting of the current account, "" when none is stored. */
    public static String getValue(Context context, String key) {
        return context.getSharedPreferences("account_settings", Context.MODE_PRIVATE).getString(key, "");
    }
}
