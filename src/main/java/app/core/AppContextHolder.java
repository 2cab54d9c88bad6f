/*
 * Holds one process-wide Context, set by setContext and returned unchanged by both getContext and
 * getInstance.
 */
package app.core;

import android.content.Context;

public class AppContextHolder {
    public static Context context;
    public static Context getContext() {
        return context;
    }
    public static Context getInstance() {
        return context;
    }
    public static void setContext(Context c) {
        context = c;
    }
}
