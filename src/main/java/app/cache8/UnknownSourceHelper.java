/*
 * Decides whether a prompt may be shown for an app, using per-app timestamps and a show counter
 * kept in PrefsManager under one scope. The show checks only read state: the count cap and
 * intervals take effect once callers record show times and increment the count after a prompt.
 * Keys builds every key from a prefix plus the app's source and package name, so each
 * source/package pair has its own history. All thresholds come from UpdateChecker's config.
 */
package app.cache8;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

import app.prefs2.PrefsManager;

import app.pkginfo.AppInfo;
import app.activity.prompt.UpdateChecker;

public class UnknownSourceHelper {

    /**
     * Applies only to apps without isFlag8. It is false once the stored count reaches the
     * configured maximum. It is true if no time was recorded (the default is -1) or the clock now
     * reads earlier than the stored time. Otherwise it compares elapsed time with the show
     * interval. Example: with an interval of 86400000 ms and a last show 10 hours ago, off =
     * 36000000, so the result is false.
     */
    public static boolean shouldShow(Context context, AppInfo appInfo) {
        if (appInfo.isFlag8()) {
            return false;
        }
        if (getCount(context, appInfo) >= UpdateChecker.getInstance().getConfig().getMaxShowCount()) {
            return false;
        }

        long lastShow = getLastShowTime(context, appInfo);
        if (lastShow <= 0) {
            return true;
        }
        long off = System.currentTimeMillis() - lastShow;
        if (off < 0) { // 系统时间早于上次记录的时间
            return true;
        }
        return off >= UpdateChecker.getInstance().getConfig().getShowIntervalMillis();
    }

    public static long getLastShowTime(Context context, AppInfo appInfo) {
        return PrefsManager.getLongCompat(context, Keys.SCOPE, Keys.timeKey(appInfo), -1);
    }

    public static void recordShowTime(Context context, AppInfo appInfo) {
        PrefsManager.putLongCompat(context, Keys.SCOPE, Keys.timeKey(appInfo), System.currentTimeMillis());
    }

    public static void recordAltShowTime(Context context, AppInfo appInfo) {
        PrefsManager.putLongCompat(context, Keys.SCOPE, Keys.altTimeKey(appInfo), System.currentTimeMillis());
    }

    /**
     * With no alt time stored, lastShow is -1, so off exceeds the current time and the check
     * passes. A negative off is not special-cased here, so it gives false for any non-negative
     * cooldown.
     */
    public static boolean isCooldownPassed(Context context, AppInfo appInfo) {
        long lastShow = getAltShowTime(context, appInfo);
        long off = System.currentTimeMillis() - lastShow;
        return off >= UpdateChecker.getInstance().getConfig().getCooldownMillis();
    }

    public static int getCount(Context context, AppInfo appInfo) {
        return PrefsManager.getIntCompat(context, Keys.SCOPE, Keys.countKey(appInfo), 0);
    }

    /**
     * Locks on the class so two increments in this process cannot both read the same count and
     * lose one update.
     */
    public synchronized static void incrementCount(Context context, AppInfo appInfo) {
        int cur = getCount(context, appInfo);
        PrefsManager.putIntCompat(context, Keys.SCOPE, Keys.countKey(appInfo), cur + 1);
    }

    public static long getAltShowTime(Context context, AppInfo appInfo) {
        return PrefsManager.getLongCompat(context, Keys.SCOPE, Keys.altTimeKey(appInfo), -1);
    }

    // Flag 弹窗逻辑
    public static boolean shouldShowFor(Context context, AppInfo appInfo) {
        // Flagged apps skip the count cap and use their own interval and time key.
        return appInfo.isFlag8()
                ? shouldShowFlagged(context, appInfo)
                : shouldShow(context, appInfo);
    }

    public static boolean shouldShowFlagged(Context context, AppInfo appInfo) {
        if (!appInfo.isFlag8()) {
            return false;
        }
        // timeKey picks the flagged prefix for these apps, so this reads a different timestamp
        // from the one shouldShow reads.
        long lastShow = getLastShowTime(context, appInfo);
        if (lastShow <= 0) {
            return true;
        }
        long off = System.currentTimeMillis() - lastShow;
        if (off < 0) {
            return true;
        }
        return off >= UpdateChecker.getInstance().getConfig().getFlaggedIntervalMillis();
    }

    /**
     * Each key is prefix, source and package name joined with "_". Example: source "store" and
     * package "com.example.app" give "T_C_N_S_store_com.example.app".
     */
    public static class Keys {
        public static String SCOPE = "nox";

        public static String TIME_PREFIX = "T_S_D";
        public static String ALT_TIME_PREFIX = "T_S_N";

        public static String FLAGGED_TIME_PREFIX = "T_S_F_D";
        public static String COUNT_PREFIX = "T_C_N_S";

        /**
         * Only the time key depends on isFlag8. The alt-time and count keys are shared whichever
         * way the flag is set.
         */
        public static String timeKey(AppInfo appInfo) {
            if (appInfo.isFlag8()) {
                return TextUtils.join("_", Arrays.asList(FLAGGED_TIME_PREFIX, appInfo.source, appInfo.packageName));
            }
            return TextUtils.join("_", Arrays.asList(TIME_PREFIX, appInfo.source, appInfo.packageName));
        }

        public static String altTimeKey(AppInfo appInfo) {
            return TextUtils.join("_", Arrays.asList(ALT_TIME_PREFIX, appInfo.source, appInfo.packageName));
        }

        public static String countKey(AppInfo appInfo) {
            return TextUtils.join("_", Arrays.asList(COUNT_PREFIX, appInfo.source, appInfo.packageName));
        }
    }
}
