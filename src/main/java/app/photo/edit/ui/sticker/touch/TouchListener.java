package app.photo.edit.ui.sticker.touch;

import android.view.MotionEvent;

import app.sticker.StickerView;

/** What a sticker's handle icon does when it is pressed, dragged and let go. */
public interface TouchListener {
    void onTouchDown(StickerView view, MotionEvent event);

    void onTouchMove(StickerView view, MotionEvent event);

    void onTouchUp(StickerView view, MotionEvent event);
}
