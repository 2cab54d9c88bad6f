package app.camera.core.base.device.capture;

import android.hardware.Camera;

/** A camera that CameraManager opened (ConfigStore.openCamera hands it out). */
public final class CameraHandle {
    private CameraHandle() {
    }

    public interface Connection {
        Camera getCamera();
    }
}
