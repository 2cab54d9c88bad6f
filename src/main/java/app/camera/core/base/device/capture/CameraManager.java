package app.camera.core.base.device.capture;

import android.hardware.Camera;

/** Opens the device's cameras (android.hardware.Camera) by id. */
public final class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    private CameraManager() {
    }

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public CameraHandle.Connection open(int cameraId) throws ApiException {
        final Camera camera;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new ApiException(e);
        }
        if (camera == null) {
            throw new ApiException(null);
        }
        return () -> camera;
    }
}
