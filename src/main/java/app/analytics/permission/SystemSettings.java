package app.analytics.permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Reads what the system lets this app do. */
public class SystemSettings {
    /** PackageManager.PERMISSION_GRANTED (0) when the app holds the permission. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean hasPermission(Context context, String permission) {
        return checkPermission(context, permission) == 0;
    }
}
