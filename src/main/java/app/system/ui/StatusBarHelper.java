package app.system.ui;

import android.app.Activity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** Sets up a screen's status bar: dark icons on a light bar (light mode) or light icons on a dark one. */
public final class StatusBarHelper {
    private final Activity activity;
    private boolean lightMode = true;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper create(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
        return this;
    }

    public void apply() {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(lightMode);
    }
}
