package app.analytics.core.permission;

import android.content.Context;
import android.os.Bundle;

import app.analytics3.AppUtils;

/** Reports that a third-party SDK is being started, by its short name. */
public final class BackPressHandler {
    private BackPressHandler() {
    }

    public static void report(Context context, String sdk) {
        Bundle extras = new Bundle();
        extras.putString("sdk", sdk);
        AppUtils.logEvent("sdk_start", 0, extras);
    }
}
