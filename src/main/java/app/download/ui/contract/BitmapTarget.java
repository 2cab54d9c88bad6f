/*
 * Declares a target that holds a Bitmap and a placeholder, and receives error codes, cancellation,
 * completion and a Processor.Listener.
 */
package app.download.ui.contract;

import android.graphics.Bitmap;

import app.base.callback.Callback;
import app.download.ui.editor.process.Processor;

public interface BitmapTarget extends Callback {
    Bitmap getBitmap();

    void setBitmap(Bitmap b);

    void onError(int code);

    void onCancel();

    void setListener(Processor.Listener listener);

    void onFinish();

    void setPlaceholder(Bitmap bitmap);
}
