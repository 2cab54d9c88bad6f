/*
 * Preview callback for CameraXView. When a preview starts, it runs one-time camera initialization
 * guarded by the view's initCamera flag, clears that flag, and always starts the preview. Camera
 * readiness triggers surface configuration.
 */
package app.camera.view;

import com.bramerel.edit.free.view.CameraXView;

import app.camera.control.CameraHelper;

public final class ProgressRequestBody implements CameraHelper.PreviewListener {
    public final CameraXView view;

    public ProgressRequestBody(CameraXView view) {
        this.view = view;
    }

    @Override
    public void onPreviewStarted() {
        if (this.view.getInitCamera()) {
            this.view.initializeCamera();
            this.view.setInitCamera(false);
        }
        this.view.startPreview();
    }

    @Override
    public void onCameraReady() {
        this.view.configureSurface();
    }

    @Override
    public void onPreviewStopped() {
    }
}
