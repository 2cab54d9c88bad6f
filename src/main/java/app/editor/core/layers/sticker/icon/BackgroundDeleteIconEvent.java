package app.editor.core.layers.sticker.icon;

import android.view.MotionEvent;

import sugar.StickerView;

/** The background's delete handle: the picture behind the layers is taken away (a transparent background). */
public class BackgroundDeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.setTransparentBackground(true);
        view.clearSelection();
    }
}
