package app.core.base.camera.control.listener;

import app.photo.base.editor.result.CaptureResult;

/** Follows a shot of the camera view (CameraXView.prepareCapture) from the countdown to the saved photo. */
public interface CaptureListener {
    void onCaptureStart();

    void onCaptured(CaptureResult result);

    /** The countdown was cut short. */
    void onHintHidden();
}
