/*
 * Touch handler that ignores press and drag and, on release, reports a click on the sticker view's
 * handled group layer to its layer operation listener, when one is set.
 */
package app.link.route.deeplink.sticker.touch;

import android.view.MotionEvent;

import app.sticker.StickerView;

public class ActivityOwner implements TouchListener {

    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getLayerOperationListener() != null) {
            stickerView.getLayerOperationListener().onLayerClicked(stickerView.getHandingGroupLayer());
        }
    }
}
