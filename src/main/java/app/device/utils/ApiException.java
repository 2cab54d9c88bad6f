package app.device.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * The root check's count: given lines "su=" (paths of su binaries), "pa=", "pb=" and "pc=" (packages of root
 * managers, root hiders and patchers), each a list split by ';', how many of the paths exist and packages are installed.
 */
public final class ApiException {
    private ApiException() {
    }

    public static int countRootMatches(Context context, String spec) {
        int count = 0;
        PackageManager packageManager = context.getPackageManager();
        for (String line : spec.split("\n")) {
            int equals = line.indexOf('=');
            if (equals < 0) continue;
            boolean paths = line.substring(0, equals).equals("su");
            for (String item : line.substring(equals + 1).split(";")) {
                if (item.isEmpty()) continue;
                if (paths ? new File(item).exists() : isInstalled(packageManager, item)) count++;
            }
        }
        return count;
    }

    private static boolean isInstalled(PackageManager packageManager, String packageName) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
