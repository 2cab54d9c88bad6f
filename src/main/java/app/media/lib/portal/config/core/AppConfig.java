package app.media.lib.portal.config.core;

import app.cloud.config.CloudStorageFacade;

/** The portal's feature switches: whether the portal supports a feature, by the feature's own cloud key (on by default). */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isAllowed(String feature) {
        return CloudStorageFacade.getInt(feature, 1) != 0;
    }
}
