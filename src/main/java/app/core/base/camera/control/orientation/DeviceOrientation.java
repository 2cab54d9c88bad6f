package app.core.base.camera.control.orientation;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.bramerel.edit.free.CameraApp;

/** How far the screen is turned from its natural orientation, in degrees. */
public final class DeviceOrientation {
    public static int getRotation() {
        WindowManager windowManager = (WindowManager) CameraApp.getGlobalContext().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
