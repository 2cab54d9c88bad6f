package app.editor.core.layers.sticker.icon;

import android.view.MotionEvent;

import sugar.StickerView;

/** What a handle around the selected layer does when it is pressed, dragged and let go. */
public interface StickerIconEvent {
    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
