/*
 * Builds a CloudConfig that is registered for updates and then passes itself to registerConfig.
 */
package app.config.cloud;

import android.content.Context;

@Deprecated
public class RegisteredConfig extends CloudConfig {
    public RegisteredConfig(final Context context, final String configName) {
        super(context, configName, null, true);
        registerConfig(configName, this);
    }

}
