package app.process.common.util;

import android.app.Application;
import android.os.Build;

import com.bramerel.edit.free.CameraApp;

/** The current process: its name, and whether it is the app's main process. */
public final class ActivityOwner {
    private ActivityOwner() {
    }

    public static String getProcessName() {
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if (name == null || name.isEmpty()) {
            name = CameraApp.getGlobalContext().getPackageName();
        }
        return name;
    }

    /** True in the main process, whose name is the package name. */
    public static boolean getFlag() {
        return CameraApp.getGlobalContext().getPackageName().equals(getProcessName());
    }
}
