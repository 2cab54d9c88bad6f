/*
 * Holds one process-wide Context in a static field. setContext stores it only on the first
 * non-null call, preferring the application context, and getContext returns that stored value.
 */
package app.paging;

import android.content.Context;

public class AdManager {

    public static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context context) {
        if (appContext != null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context.getApplicationContext() == null) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
    }
}
