package app.device.utils;

import android.util.Log;

/** Reports a collected record that breaks the collector's rules (what is wrong, as a short code), logged. */
public final class ProgressRequestBody {
    private ProgressRequestBody() {
    }

    public static void report(StringDecoder config, String problem) {
        Log.w("DeviceInfo", problem + (config.getConfig() == null ? "" : " " + config.getConfig()));
    }
}
