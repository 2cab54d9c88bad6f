package app.editor.core.layers.sticker.icon;

import android.view.MotionEvent;

import sugar.StickerView;

/** The delete handle: the selected layer is taken off. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.deleteCurrentLayer();
    }
}
