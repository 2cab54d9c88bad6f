/*
 * Looks up an app's display label and icon through the PackageManager, turning lookup failures
 * into fallbacks instead of exceptions.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.pkginfo.AppInfo;

public class AppInfoUtils {

    public static CharSequence getLabel(Context context, String packageName, AppInfo info) {
        // A non-empty AppInfo title wins; otherwise the installed label is read, and any failure,
        // such as an unknown package, yields the package name itself.
        if (!TextUtils.isEmpty(info.title)) {
            return info.title;
        }
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (Exception e) {
            return packageName;
        }
    }

    @Nullable
    public static Drawable getIcon(Context context, String packageName) {
        try {
            // Returns null when the package is not installed or the lookup throws.
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }
}
