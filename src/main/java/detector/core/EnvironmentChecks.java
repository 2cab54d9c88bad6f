/*
 * Static probes that each look at one aspect of the running process or device and return true when
 * it looks altered. They cover the files directory or memory map containing a
 * SignatureLists.SUSPECT_PATHS fragment, a non-primary Android user, this package listed more than
 * once, or a phone-service binder whose class is not BinderProxy. The methods share no state and
 * can run in any order. Each one swallows its exceptions and then returns false, so a failed probe
 * reads the same as nothing found.
 */
package detector.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import detector.tables.SignatureLists;

public final class EnvironmentChecks {

    /**
     * Substring test of the files directory path against every SUSPECT_PATHS fragment; a null
     * context or path throws inside the try and gives false.
     */
    public static boolean hasSuspiciousFilesDir(Context ctx) {
        try {
            String dir = ctx.getFilesDir().getPath();
            for (String frag : SignatureLists.SUSPECT_PATHS) {
                if (dir.contains(frag)) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Example: uid 1010123 divided by 100000 gives user 10, so the result is true, while uid 10123
     * gives 0 and false.
     */
    public static boolean hasAbnormalUid() {
        try {
            int uid = Process.myUid();
            // uid / 100000 is the Android user id; non-zero means not the primary user
            if (uid / 100000 != 0) return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Reads this process's memory map line by line and returns at the first line holding any
     * SUSPECT_PATHS fragment; the finally block closes the reader on the early return and on the
     * error path alike.
     */
    public static boolean hasSuspiciousMapping() {
        BufferedReader rd = null;
        try {
            rd = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;
            while ((line = rd.readLine()) != null) {
                for (String frag : SignatureLists.SUSPECT_PATHS) {
                    if (line.contains(frag)) return true;
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (rd != null) rd.close();
            } catch (IOException e) {
            }
        }
        return false;
    }

    /**
     * Counts installed packages whose name equals this app's own. A normal install yields one, so
     * only two or more give true, and flag 0 requests no extra package details.
     */
    public static boolean hasDuplicatePackage(Context ctx) {
        if (ctx == null) return false;
        try {
            String self = ctx.getPackageName();
            PackageManager pm = ctx.getPackageManager();
            int n = 0;
            for (PackageInfo p : pm.getInstalledPackages(0)) {
                if (self.equals(p.packageName)) n++;
            }
            if (n > 1) return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Fetches the phone service binder by reflection and returns true when its runtime class is
     * anything but BinderProxy; any reflection failure, including a null binder reaching getName,
     * is printed and gives false.
     */
    public static boolean hasHookedServiceManager() {
        try {
            Class<?> smCls = Class.forName("android.os.ServiceManager");
            Method getMethod = smCls.getMethod("getService", String.class);
            Object smInst = smCls.newInstance();
            Object binder = getMethod.invoke(smInst, "phone");
            String cls = binder.getClass().getName();
            if (!"android.os.BinderProxy".equals(cls)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
