package app3.ads.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * Stand-in for the one-tap sign-in SDK (app3.ads, served by no registry), a sign-in service that is
 * not rebuilt: no carrier's sign-in is reachable here, so create() gives no client and a page's result
 * answers with an error.
 */
public final class AdManager {
    private static boolean debugMode;

    private AdManager() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** The SDK's client for the app and unit; none here (the service is not reachable). */
    public static AdManager create(String appId, Activity activity, String unitId) {
        return null;
    }

    public boolean isReady(Activity activity) {
        return false;
    }

    public void show(Activity activity, AdResultListener listener, Map<String, Object> params) {
        listener.onError(new AdError(-1, "unavailable"));
    }

    /** The sign-in page's result: none comes from this service. */
    public static void handleResult(Intent data, AdResultListener listener) {
        listener.onError(new AdError(-1, "unavailable"));
    }
}
