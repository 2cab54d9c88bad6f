package app.config.cloud;

import android.content.Context;

@Deprecated
public class LegacyCloudConfig extends CloudConfig {
    public LegacyCloudConfig(final Context context, final String configName) {
        super(context, configName, null, false);
    }
}
