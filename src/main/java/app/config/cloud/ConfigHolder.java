package app.config.cloud;

import app.analytics3.AppUtils;

/** Registry of listeners for updates of the cloud config. */
public final class ConfigHolder {
    private ConfigHolder() {
    }

    public static void addListener(AppUtils.CloudFileListener listener) {
        AppUtils.registerCloudFileListener(listener);
    }
}
