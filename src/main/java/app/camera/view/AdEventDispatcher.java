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
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture) {
        CameraXView.setSurfaceTexture(this.view, surfaceTexture);
        if (surfaceTexture != null && CameraXView.getCamera(this.view) == null) {
            CameraXView.initCamera(this.view);
        }
    }

    @Override
    public void onSurfaceTextureDestroyed() {
    }
}
