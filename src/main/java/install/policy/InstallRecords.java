package install.policy;

import android.content.Context;

import app.pkginfo.AppInfo;

/** Keeps when the install of each package's update was last started. */
public class InstallRecords {
    public static final String PREFS = "install_records";

    public static void record(Context context, AppInfo info) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(info.packageName, System.currentTimeMillis()).apply();
    }
}
