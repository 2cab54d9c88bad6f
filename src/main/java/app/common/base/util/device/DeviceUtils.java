package app.common.base.util.device;

import android.content.res.Resources;

public final class DeviceUtils {
    /** A tablet is a screen whose smallest side is at least 600dp. */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
