package app.editor.core.layers.sticker.icon;

import android.view.MotionEvent;

import sugar.StickerView;

/** The turn-down handle: the selected layer goes one step down the layers. */
public class TurnDownIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.moveLayerDown();
    }
}
