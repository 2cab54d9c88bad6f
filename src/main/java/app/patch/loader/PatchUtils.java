package app.patch.loader;

import android.os.Bundle;
import android.util.Log;

import app.analytics3.AppUtils;

/** Log lines and events of the patch loader. */
public final class PatchUtils {
    public static final String TAG = "PatchLoader";

    private PatchUtils() {
    }

    public static void logInfo(String message, String value, String extra) {
        Log.i(TAG, message + " " + value + " " + extra);
    }

    public static void printInfo(String message, String value, String extra) {
        logInfo(message, value, extra);
    }

    public static void logWarning(String message, String value) {
        Log.w(TAG, message + " " + value);
    }

    public static void logError(String message, String value) {
        Log.e(TAG, message + " " + value);
    }

    /** Reports a step of the patch's life (received, downloaded, installed...) as an app event. */
    public static void logEvent(String event, String value) {
        Bundle extras = new Bundle();
        extras.putString("value", value);
        AppUtils.logEvent(event, 0, extras);
    }

    /** Reports which patch version runs on this build (tinker id). */
    public static void reportVersion(String tinkerId, String patchVersion) {
        Bundle extras = new Bundle();
        extras.putString("tinker_id", tinkerId);
        extras.putString("patch_version", patchVersion);
        AppUtils.logEvent("patch_version", 0, extras);
    }
}
