package app.core.base.camera.util;

import android.graphics.Point;

import app.camera.util.DisplayUtil2;

/** Screen size and shot orientation for the camera view (CameraXView). */
public final class ConfigStore {
    public static Point getScreenSize() {
        return DisplayUtil2.getScreenSize();
    }

    /** The device orientation rounded to a right angle; small turns around the last one keep it. */
    public static int normalize(int orientation, int lastRotation) {
        if (lastRotation != -1) {
            int diff = Math.abs(orientation - lastRotation);
            if (Math.min(diff, 360 - diff) < 50) {
                return lastRotation;
            }
        }
        return ((orientation + 45) / 90 * 90) % 360;
    }
}
