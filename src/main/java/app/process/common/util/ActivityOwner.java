package app.process.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.bramerel.edit.free.CameraApp;

import java.util.List;

/** The current process: its name, and whether it is the app's main process. */
public final class ActivityOwner {
    private ActivityOwner() {
    }

    public static String getProcessName() {
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if (name == null) {
            // before 28: the running process of this pid
            List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) CameraApp.getGlobalContext()
                    .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            for (int i = 0; processes != null && i < processes.size(); i++) {
                if (processes.get(i).pid == Process.myPid()) name = processes.get(i).processName;
            }
        }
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
