package app.util;

import android.os.Bundle;

import app.analytics4.AnalyticsLogger;

/** The ad SDK's logs as analytics events: each bundle goes to the app's bundle-event logger. */
public final class AnalyticsBridge {
    private AnalyticsBridge() {
    }

    public static void report(Bundle bundle) {
        AnalyticsLogger.sendDefault(bundle);
    }

    public static void send(Bundle bundle) {
        AnalyticsLogger.sendDefault(bundle);
    }
}
