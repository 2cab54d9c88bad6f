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
            CameraXView.openCamera(this.view);
            this.view.setInitCamera(false);
        }
        this.view.updatePreview();
    }

    @Override
    public void onPreviewSurfaceReady() {
        this.view.configureSurface();
    }
}
