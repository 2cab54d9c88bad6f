package app.studio.main.feature.ui.window;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Lays a full-screen page out under the system bars, drawing their backgrounds itself. */
public final class WindowHelper {
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }
}
