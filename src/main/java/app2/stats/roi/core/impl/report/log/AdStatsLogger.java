/*
 * Debug-only logging. The shorter logEvent overloads pad missing arguments with empty strings and
 * funnel into logEventDetail. That method, like logError, writes at error level under one fixed
 * tag, and only while DebugConfig reports debug mode.
 */
package app2.stats.roi.core.impl.report.log;

import android.util.Log;

import app2.stats.roi.core.impl.debug.DebugConfig;

public class AdStatsLogger {

    public static void logEvent(String tag, String fun, Object param) {
        AdStatsLogger.logEvent(tag, fun, param, "");
    }

    public static void logEvent(String tag, String fun, Object param, Object param2) {
        AdStatsLogger.logEvent(tag, fun, param, param2, "");
    }

    public static void logEvent(String tag, String fun, Object param, Object param2, Object param3) {
        AdStatsLogger.logEventDetail(tag, fun, param, param2, param3, "");
    }

    public static void logEventDetail(String tag, String fun, Object param, Object param2, Object param3, Object param4) {
        if (DebugConfig.isDebug()) {
            // For example, logEvent("T", "f", x) yields "T# f(), x" followed by three spaces from
            // the padded empty arguments.
            String temp = (tag + "# " + fun + "(), "
                    + param + " " + param2 + " " + param3 + " " + param4);
            Log.e("U_ROI_AdStats", temp);
        }
    }

    public static void logError(String tag, String fun, final Object param, final Throwable e) {
        if (DebugConfig.isDebug()) {
            String temp = (tag + " " + fun + " " + param);
            // Passing the throwable lets Log append its stack trace.
            Log.e("U_ROI_AdStats", temp, e);
        }
    }
}
