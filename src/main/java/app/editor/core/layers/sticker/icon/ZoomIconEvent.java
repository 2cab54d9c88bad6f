package app.editor.core.layers.sticker.icon;

import android.view.MotionEvent;

import sugar.StickerView;

/** The zoom handle: dragged, it scales and turns the selected layer about its centre. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.onZoomIconMove(event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
    }
}
