package app.camera.lib.ui.effect.ripple;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen density the ripple views size themselves with: set once by {@link #init}. */
public final class AppContext {
    private static AppContext instance;
    private final DisplayMetrics metrics;

    private AppContext(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new AppContext(context.getApplicationContext());
        }
    }

    public static AppContext get() {
        return instance;
    }

    /** dp to whole pixels, rounded. */
    public int dp(float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }
}
