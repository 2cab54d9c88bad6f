package app.camera.bar;

import android.app.Activity;
import android.os.Build;

/** Whether the camera page may colour the status bar and switch its icons (Android 6 and later). */
public final class ShapeSupport {
    private ShapeSupport() {
    }

    public static boolean isSupported(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
