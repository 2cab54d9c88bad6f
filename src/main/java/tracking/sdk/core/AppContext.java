package tracking.sdk.core;

import android.content.Context;

import app.analytics3.AppUtils;

/** The application context the tracking code sends its events with. */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return AppUtils.getContext();
    }
}
