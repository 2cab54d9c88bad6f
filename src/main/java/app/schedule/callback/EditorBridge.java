/*
 * Contract for reading and replacing the current bitmap, with a Bridge callback, and for loading
 * by URL.
 */
package app.schedule.callback;

import android.graphics.Bitmap;

import app.core.photo.notify.editor.bridge.Bridge;

public interface EditorBridge {
    Bitmap getCurrentImage();

    void setImage(Bitmap bmp, Bridge listener);

    void load(String url);
}
