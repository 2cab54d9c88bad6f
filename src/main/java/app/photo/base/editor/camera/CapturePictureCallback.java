package app.photo.base.editor.camera;

import com.bramerel.edit.free.view.CameraXView;

import app.camera.control.CameraHelper;
import sugar.LoadingFrameLayout;

/** The camera's answer to a shot: the view shows its loading veil, then turns the bytes into the photo. */
public final class CapturePictureCallback implements CameraHelper.PictureCallback {
    public final CameraXView view;

    public CapturePictureCallback(CameraXView view) {
        this.view = view;
    }

    @Override
    public void onCaptureStart() {
        view.post(() -> {
            LoadingFrameLayout loading = CameraXView.accessLoadingView(view);
            if (loading != null) {
                loading.show();
            }
        });
    }

    @Override
    public void onPictureTaken(byte[] data) {
        view.post(() -> CameraXView.accessSetFocusBusy(view, false));
        CameraXView.accessHandleCapturedBytes(view, data);
    }

    @Override
    public void onError() {
        view.post(() -> CameraXView.accessSetFocusBusy(view, false));
        CameraXView.accessHandleCapturedBytes(view, null);
    }
}
