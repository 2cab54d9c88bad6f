package app.imageload2;

import android.app.Activity;
import android.content.Context;

/** The update entries of the screens: a manual update check through the update checker (AppUpdate). */
public final class AppUpdater {
    private AppUpdater() {
    }

    public static void show(Activity activity) {
        checkUpdate(activity);
    }

    public static void checkUpdate(Context context) {
        AppUpdate.initDefault(context.getApplicationContext());
    }
}
