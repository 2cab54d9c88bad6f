/*
 * Looks up one stored setting whose key is decoded once at class load and read through
 * SettingsStore.
 */
package app.auth.headers;

import android.content.Context;

import app.db.migration.SettingsStore;
import app.link.route.deeplink.StringDecoder;

public class AppConfig {
    public static final String CONFIG_NAME;

    static {
        // The first three values are decoded but not kept.
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        CONFIG_NAME = StringDecoder.decode("");
    }

    public static String getConfig(Context context) {
        // The static block has assigned CONFIG_NAME before this can run, so no setup call is
        // needed.
        return SettingsStore.getValue(context, CONFIG_NAME);
    }
}
