package app.core.base.feature.util;

import android.content.Context;

/** Where the settings screen's config is read from: the application context it is started with. */
public final class ConfigStore {
    public static Context appContext;

    private ConfigStore() {
    }

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
