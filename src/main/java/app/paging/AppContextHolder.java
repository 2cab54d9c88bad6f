package app.paging;

import android.content.Context;

/** The application context under the name the download and ad code import; it is kept in app.core.AppContextHolder. */
public final class AppContextHolder {
    public static void init(Context context) {
        app.core.AppContextHolder.setContext(context.getApplicationContext());
    }

    public static Context getContext() {
        return app.core.AppContextHolder.getContext();
    }
}
