package app.analytics.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/** Whether an app store that can show this app's page is on the device. */
public final class MarketUtils {

    private MarketUtils() {
    }

    private static List<ResolveInfo> markets(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    public static boolean isMarketInstalled(Context context) {
        return !markets(context).isEmpty();
    }

    public static boolean isAppInstalled(Context context) {
        return isMarketInstalled(context);
    }

    public static boolean isMarketAvailable(Context context) {
        return isMarketInstalled(context);
    }

    /** True when one of the store apps is enabled. */
    public static boolean isMarketEnabled(Context context) {
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : markets(context)) {
            try {
                if (pm.getApplicationInfo(info.activityInfo.packageName, 0).enabled) return true;
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }
        return false;
    }
}
