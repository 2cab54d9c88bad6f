package lib.config.remote.core.data.source;

import app.analytics3.AppUtils;

/** The cloud's remote values read by key; a number that is missing or malformed reads as null. */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public String getString(String key) {
        return AppUtils.getConfigValue(key, null);
    }

    public String getChannelId() {
        return AppUtils.getChannelId();
    }

    public Long getLong(String key) {
        String value = AppUtils.getConfigValue(key, null);
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
