package app.camera.util;

import android.graphics.Matrix;

import java.util.List;

/**
 * Helpers for the camera1 controller: focus-mode look-up and the driver-to-view coordinate matrix.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    public static boolean listContains(String value, List<String> values) {
        return values != null && values.contains(value);
    }

    /** Maps camera driver coordinates (-1000..1000) to view coordinates of the given size. */
    public static void computePreviewMatrix(Matrix matrix, boolean mirror, int displayOrientation,
                                            int viewWidth, int viewHeight) {
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    }
}
