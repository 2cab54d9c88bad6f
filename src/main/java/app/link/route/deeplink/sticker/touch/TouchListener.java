/*
 * Callback contract for the three phases of a touch on a sticker view: press, move and release.
 */
package app.link.route.deeplink.sticker.touch;

import android.view.MotionEvent;

import app.sticker.StickerView;

public interface TouchListener {

    void onDown(StickerView stickerView, MotionEvent event);
    void onMove(StickerView stickerView, MotionEvent event);
    void onUp(StickerView stickerView, MotionEvent event);

}
