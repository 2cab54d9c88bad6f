package sugar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import app.screen.core.config.owner.ActivityOwner;

/** Applies a screen's window style: full screen, transparent status bar, the orientation when it may rotate. */
public final class ScreenSetup {
    private ScreenSetup() {
    }

    public static void setup(Activity activity, ActivityOwner owner) {
        Window window = activity.getWindow();
        if (owner.fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (owner.transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (owner.allowRotation && owner.orientation >= 0) {
            activity.setRequestedOrientation(owner.orientation);
        }
    }
}
