package app.camera.control.anim;

import android.content.res.Resources;

/**
 * Height in pixels of the camera screen's bottom bar (shutter and filter row), which the preview
 * area above it leaves out.
 */
public final class BottomBarHeight {
    public static final float HEIGHT_DP = 160f;

    private BottomBarHeight() {
    }

    public static int getHeight() {
        return (int) (HEIGHT_DP * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
