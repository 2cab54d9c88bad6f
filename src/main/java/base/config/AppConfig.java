package base.config;

import android.content.Context;

import app.download.task2.AdEventCallback;

/**
 * The update check's own state: made with the app context before a check, and told when a check
 * found no update for the app, so that no stale record of one is offered again.
 */
public class AppConfig {
    private static AppConfig instance;
    public final Context context;

    public AppConfig(Context context) {
        this.context = context;
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context.getApplicationContext());
        }
        return instance;
    }

    /** No update was found: the app's stored update record is dropped. */
    public static void putNull(Context context, Object update) {
        AdEventCallback.clear(context, context.getPackageName());
    }
}
