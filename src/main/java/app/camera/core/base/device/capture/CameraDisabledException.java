package app.camera.core.base.device.capture;

/** The device policy turns the camera off. */
public class CameraDisabledException extends Exception {
}
