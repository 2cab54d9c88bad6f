/*
 * Touch handler that ignores press and drag and, on release, reports the handled group layer as
 * selected to the sticker view's layer operation listener, if one is set.
 */
package app.link.route.deeplink.sticker.touch;

import android.view.MotionEvent;

import app.sticker.StickerView;

public class Builder implements TouchListener {

    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getLayerOperationListener() != null) {
            stickerView.getLayerOperationListener().onLayerSelected(stickerView.getHandingGroupLayer());
        }
    }
}
