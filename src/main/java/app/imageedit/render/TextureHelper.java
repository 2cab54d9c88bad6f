package app.imageedit.render;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/** What the device's GL can do. */
public final class TextureHelper {
    /** True when the device runs OpenGL ES 3, which the filters with their own shaders (type 1) need. */
    public static boolean supportsGl(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = manager == null ? null : manager.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x30000;
    }
}
