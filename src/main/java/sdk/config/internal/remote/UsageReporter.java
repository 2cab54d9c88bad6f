package sdk.config.internal.remote;

import android.util.Log;

import app.config.store.FlagSettings;

/** The uploader's usage report: the app's use time counted so far, logged every five minutes while it is scheduled. */
public final class UsageReporter {
    private UsageReporter() {
    }

    public static void report() {
        Log.d("AnalyticsSdk", "usage " + FlagSettings.getStoredTime() + " ms");
    }
}
