package app.core.base.camera.control.listener;

/** Told by the camera view's GL surface (sugar.GLPreviewView) when its surface comes and goes. */
public interface ProgressCallback {
    void onSurfaceCreated();

    void onSurfaceDestroyed();
}
