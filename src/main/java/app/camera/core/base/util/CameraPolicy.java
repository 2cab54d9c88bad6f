package app.camera.core.base.util;

import android.os.Build;

/** What ConfigStore may ask of the platform: the device policy's camera switch, the device's total memory. */
public final class CameraPolicy {
    public static final boolean enforcePolicy = Build.VERSION.SDK_INT >= 14;
    public static final boolean checkMemory = Build.VERSION.SDK_INT >= 16;

    private CameraPolicy() {
    }
}
