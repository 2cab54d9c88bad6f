package app.free.present.mine.widget.common;

import app.analytics3.AppUtils;

/** The mine page's log switch: its debug lines are written only in a debug build. */
public final class LogConfig {
    public static boolean isDebug() {
        return AppUtils.isDebugMode();
    }

    public static String getTag() {
        return "MinePage";
    }
}
