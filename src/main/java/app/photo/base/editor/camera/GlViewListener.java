package app.photo.base.editor.camera;

import android.util.Log;

import app.core.base.camera.control.listener.ProgressCallback;

/** Logs the camera view's GL surface coming and going. */
public final class GlViewListener implements ProgressCallback {
    @Override
    public void onSurfaceCreated() {
        Log.d("CameraXView", "gl surface created");
    }

    @Override
    public void onSurfaceDestroyed() {
        Log.d("CameraXView", "gl surface destroyed");
    }
}
