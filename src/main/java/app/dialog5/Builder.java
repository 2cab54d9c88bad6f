package app.dialog5;

import android.content.Context;
import android.os.Build;

import app.activity.prompt.UpdateChecker;

/**
 * When the guide to the system's "install unknown apps" switch is shown: only while the app may not
 * install packages, and not again before the update config's cool-down is over.
 */
public class Builder {
    public static final String PREFS = "unknown_source_guide";
    public static final String KEY_SHOWN = "shown_time";

    public static boolean needsGuide(Context context) {
        return Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls();
    }

    public static boolean isCooldownPassed(Context context) {
        long shown = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_SHOWN, -1L);
        long off = System.currentTimeMillis() - shown;
        return shown <= 0 || off < 0 || off >= UpdateChecker.getInstance().getConfig().getCooldownMillis();
    }

    public static void recordShown(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(KEY_SHOWN, System.currentTimeMillis()).apply();
    }
}
