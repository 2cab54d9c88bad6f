package app.config.cloud.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** Opens the app's named preference files. */
public final class PrefsFactory {

    private PrefsFactory() {
    }

    public static SharedPreferences openPrefs(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
