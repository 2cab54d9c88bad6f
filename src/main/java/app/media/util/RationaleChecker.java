package app.media.util;

import android.app.Activity;
import android.content.Context;

/** Whether the explanation of a permission denied for good can't be shown: only a live page shows a dialog. */
public final class RationaleChecker {

    public static boolean isRationaleDisabled(Context context) {
        return !(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
    }
}
