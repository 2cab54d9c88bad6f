package app.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppUtils;

/** The packages the device-info collector lists: those installed on the device. */
public final class PackageOptions {
    private static final PackageOptions instance = new PackageOptions();

    public static PackageOptions getInstance() {
        return instance;
    }

    /** The installed packages' names; null when the system cannot list them. */
    public List<String> getPackageNames() {
        Context context = AppUtils.getContext();
        try {
            List<String> names = new ArrayList<>();
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                names.add(info.packageName);
            }
            return names;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
