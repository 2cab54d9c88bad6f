package app.config.remote;

import android.os.Bundle;
import android.util.Log;

import app.link.route.deeplink.StringDecoder;
import tracking.events.builder.EventBuilder;
import tracking.events.builder.EventTracker;
import tracking.events.core.mode.EventMode;

/**
 * The analytics SDK's own tracker: the session events and the SDK's reports of what
 * it refused (a parameter against its rules) and of the app's HTTP requests (their metrics), which it logs.
 */
public class AdEventCallback extends EventTracker {
    private static final String TAG = "AnalyticsSdk";
    private static AdEventCallback instance;

    public AdEventCallback(String token) {
        super(token, EventMode.LEGACY.ordinal(), false, true);
    }

    public static synchronized AdEventCallback get() {
        if (instance == null) instance = new AdEventCallback(StringDecoder.decode(""));
        return instance;
    }

    public EventBuilder eventBuilder() {
        return toEventBuilder();
    }

    public void dispatch(int code, Bundle params) {
        sendWithBundle(code, params);
    }

    /** An event or parameter the SDK refused, and why. */
    public static void report(String event, String key, String reason, String expected, String detail) {
        Log.w(TAG, event + " " + key + " " + reason + " " + expected + " " + detail);
    }

    /** A fault of the SDK itself, by its code (such as an upload asked for while one runs). */
    public static void reportError(int code) {
        Log.w(TAG, "error " + code);
    }

    /** One HTTP request's metrics (SessionStatsUploader hears them from the HTTP layer). */
    public static void report(String status, String url, byte result, int connections, long bytesIn, long bytesOut,
                              long bytesSent, long readTimeMs, String exec, String error, long t1, long t2, long t3,
                              long t4, long t5, long t6, String protocol, String refreshUrl, String redirectUrl) {
        Log.d(TAG, status + " " + url + " " + result + " " + connections + " " + bytesIn + "/" + bytesOut + "/" + bytesSent
                + " " + readTimeMs + "ms " + exec + " " + error + " " + t1 + "," + t2 + "," + t3 + "," + t4 + "," + t5
                + "," + t6 + " " + protocol + " " + refreshUrl + " " + redirectUrl);
    }
}
