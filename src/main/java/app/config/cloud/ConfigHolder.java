package app.config.cloud;

import app.analytics3.AppUtils;

/** Registry of listeners for updates of the cloud config. */
public final class ConfigHolder {
    private ConfigHolder() {
    }

    /** Sets what names the running experiments (AppConfig's key provider). */
    public static void setKeyProvider(KeyProvider provider) {
        AppConfig.setKeyProvider(provider);
    }

    public interface KeyProvider extends AppConfig.KeyProvider {
    }

    public static void addListener(AppUtils.CloudFileListener listener) {
        AppUtils.registerCloudFileListener(listener);
    }
}
