package app.ads.loader;

import app.cloud.config.CloudStorageFacade;

/** The preview pictures of the AI tricks (before and after), by key, from the app's cloud config; "" when it names none. */
public final class WatermarkHelper {
    public static final WatermarkHelper instance = new WatermarkHelper();
    public static final WatermarkHelper labels = instance;

    public final String getString(String key) {
        return CloudStorageFacade.getString("magic.prop", key, "");
    }

    public final String label(String key) {
        return getString(key);
    }

    public final String ageLabel(String key) {
        return getString(key);
    }
}
