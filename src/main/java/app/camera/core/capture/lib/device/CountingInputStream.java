/*
 * Chooses the ActivityOwner for a camera id. On Lollipop and later it tries AppConfig first and
 * falls back to AppContext when that constructor throws ActivityOwner.Companion; on older versions
 * it always uses AppContext.
 */
package app.camera.core.capture.lib.device;

import android.os.Build;

import app.camera.capture.AppConfig;

/**
 * A utility class used to obtain a suitable {@link ActivityOwner}
 * depending on the device's SDK version.
 *
 */
public class CountingInputStream {
    public static ActivityOwner open(final int cameraId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                return new AppConfig(cameraId);
            } catch (ActivityOwner.Companion e) {
                // Only Companion is caught here; any other exception from AppConfig reaches the
                // caller.
                return new AppContext(cameraId);
            }
        } else {
            return new AppContext(cameraId);
        }
    }
}
