package app.editor.core.layers.sticker.icon;

import android.view.MotionEvent;

import sugar.StickerView;

/** The cutout handle: the selected layer goes to its editor (the view's edit listener). */
public class CutoutIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.editCurrentLayer();
    }
}
