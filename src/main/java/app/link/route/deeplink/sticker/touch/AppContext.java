/*
 * Touch handler that acts only on release, asking the sticker view to deselect its layer; press
 * and drag events are ignored.
 */
package app.link.route.deeplink.sticker.touch;

import android.view.MotionEvent;

import app.sticker.StickerView;

public class AppContext implements TouchListener {

    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        stickerView.deselectLayer();
    }
}
