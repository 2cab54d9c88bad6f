package com.baidu.mobads.sdk.api;

import android.app.Activity;

/**
 * Stand-in for the Baidu ads SDK's landing page activity, which no package registry serves: whether its
 * landing pages may show over the lock screen (asked for with the activity that shows the ad).
 */
public final class AppActivity {
    private AppActivity() {
    }

    public static void canLpShowWhenLocked(Activity activity) {
        // no landing page is shown here
    }
}
