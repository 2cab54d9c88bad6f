package app.net.prefs;

import android.content.Context;

/** The download speed last measured for each server URL (bytes per millisecond). */
public final class SdkConfig2 {
    public static final String PREFS = "net_speed";

    private SdkConfig2() {
    }

    public static void recordSpeed(Context context, String url, int speed) {
        if (context == null || url == null) return;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(url, speed).apply();
    }
}
