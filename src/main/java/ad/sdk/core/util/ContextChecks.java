package ad.sdk.core.util;

import android.content.Context;

/** Argument checks of the ad views. */
public final class ContextChecks {
    private ContextChecks() {
    }

    /** A view's context is required. */
    public static void check(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }
}
