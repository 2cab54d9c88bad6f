/*
 * Surface callback that passes every updated SurfaceTexture to the CameraXView and creates its
 * camera manager once a texture exists.
 */
package app.camera.view;

import android.graphics.SurfaceTexture;

import com.bramerel.edit.free.view.CameraXView;

import app.schedule.callback.SurfaceListener;

public final class AdEventDispatcher implements SurfaceListener {
    public final CameraXView view;

    public AdEventDispatcher(CameraXView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        CameraXView.accessSetSurfaceTexture(this.view, surfaceTexture);
        // The texture is stored even when null, but a manager is built only for a real texture and
        // only if none exists yet.
        if (surfaceTexture != null && CameraXView.accessCameraManager(this.view) == null) {
            CameraXView.accessCreateCameraManager(this.view);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
    }
}
