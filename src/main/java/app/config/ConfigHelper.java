package app.config;

import app.activity.prompt.ActivityTracker;
import app.cloud.config.CloudStorageFacade;

/**
 * Remote settings read by the camera's recommendation lists (app.camera.util.GamelyPlayConfig).
 */
public final class ConfigHelper {
    private ConfigHelper() {
    }

    /** Package name of the app to recommend again ("restore"); empty when none is set. */
    public static String getRestorePackageName() {
        return CloudStorageFacade.getString("restore_package_name", "");
    }

    /** How many of the app's screens are started now (the uptime report counts them). */
    public static int getCount() {
        return ActivityTracker.startedCount;
    }
}
