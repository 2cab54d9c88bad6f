/*
 * Touch handler for a drag gesture that passes the press to the sticker view's own touch handling.
 * Each move reports the handled group layer as moved, and the release reports it as ended. Both
 * reports go to the layer operation listener and are skipped when none is set.
 */
package app.link.route.deeplink.sticker.touch;

import android.view.MotionEvent;

import app.sticker.StickerView;

public class ProgressRequestBody implements TouchListener {

    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {
        stickerView.handleTouchEvent(event);
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {
        if (stickerView.getLayerOperationListener() != null) {
            stickerView.getLayerOperationListener().onLayerMoved(stickerView.getHandingGroupLayer());
        }
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getLayerOperationListener() != null) {
            stickerView.getLayerOperationListener().onLayerEnded(stickerView.getHandingGroupLayer());
        }
    }
}
