package app.main;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.selvorix.R;

/** What the about page shows under the app's name: its version and the copyright line. */
public final class AboutInfo {
    public static final Companion Companion = new Companion();
    private static final AboutInfo INSTANCE = new AboutInfo();

    public String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getContent(Context context) {
        return context.getString(R.string.nc_about_copyright, context.getString(R.string.app_name));
    }

    public static final class Companion {
        public AboutInfo getInstance() {
            return INSTANCE;
        }
    }
}
