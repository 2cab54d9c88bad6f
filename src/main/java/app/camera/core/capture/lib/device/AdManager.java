/*
 * Camera error callback whose onError drops every error code and camera it is given.
 */
package app.camera.core.capture.lib.device;

import android.hardware.Camera;
import android.hardware.Camera.ErrorCallback;

/**
 * An implementation of {@link ErrorCallback} that ignores camera errors.
 *
 */
public class AdManager implements ErrorCallback {
    @Override
    public void onError(int error, Camera camera) {
    }
}
