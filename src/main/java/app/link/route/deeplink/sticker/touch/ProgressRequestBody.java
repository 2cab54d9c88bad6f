package app.link.route.deeplink.sticker.touch;

import android.view.MotionEvent;

import app.sticker.StickerView;

public class ProgressRequestBody implements TouchListener {

    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {
        stickerView.handleTouch(event);
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {
        if (stickerView.getLayerOperationListener() != null) {
            stickerView.getLayerOperationListener().onGroupMove(stickerView.getHandingGroupLayer());
        }
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getLayerOperationListener() != null) {
            stickerView.getLayerOperationListener().onGroupRelease(stickerView.getHandingGroupLayer());
        }
    }
}
