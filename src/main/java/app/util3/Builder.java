package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class Builder {

    private Builder() {
    }

    /** False for no context, or for one whose activity is finishing or destroyed. */
    public static boolean isValid(Context context) {
        if (context == null) return false;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) break;
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
