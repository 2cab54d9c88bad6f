package app.common.core.core.util;

import android.app.Activity;
import android.content.Context;

/** Whether an image may still be loaded for a context: not for a screen that is closing or gone (Glide refuses those). */
public final class AppConfig {
    private AppConfig() {
    }

    public static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
