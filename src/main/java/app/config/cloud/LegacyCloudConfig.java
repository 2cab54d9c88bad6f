/*
 * Wraps CloudConfig with init off and registration on, and renames its int and string getters.
 */
package app.config.cloud;

import android.content.Context;

@Deprecated
public class LegacyCloudConfig extends CloudConfig {
    public LegacyCloudConfig(final Context context, final String configName) {
        super(context, configName, null, false);
    }

    public int getIntSetting(String key, int defValue) {
        return getInt(key, defValue);
    }

    public String getStringSetting(String key, String defValue) {
        return getString(key, defValue);
    }
}
