/*
 * Base class for a chain of shot steps linked through next, sharing an ApiException carrier in
 * callback. apply runs transform on the carrier when enabled, hands the result to next's callback,
 * recurses down the chain, then calls setResult, which acts only at the last step. Subclasses do
 * their work in process(ProcessRequest); process(RenderListener, Bitmap) renders a bitmap through
 * ImageRenderer onto a BitmapCanvas the input's size and reads the result back.
 */
package app.filter.image;

import android.graphics.Bitmap;

import app.imageedit.render.BitmapCanvas;
import app.imageedit.render.ImageRenderer;
import app.graphics.gpu.core.base.session.listener.RenderListener;
import app.imaging.pipeline.ApiException;
import app2.camera.core.device.edit.effect.params.FilterParams;
import app2.capture.core.ProcessRequest;

public abstract class BitmapFilter {

    public static int primaryFlag;
    public static int secondaryFlag;
    public ApiException callback;
    public BitmapFilter next;
    // the size a crop step makes of the shot
    public int targetWidth;
    public int targetHeight;
    // whether this step draws the shot through the request's filter
    public boolean output;

    public void setResult() {
        // Only the chain's last step, and only when it holds a carrier, sets its result to null.
        if (next == null && callback != null)
            callback.setResult(null);
    }

    public Bitmap process(RenderListener listener, Bitmap bitmap) {
        try {
            ImageRenderer ir = new ImageRenderer(listener);
            BitmapCanvas c =
                    new BitmapCanvas(bitmap.getWidth(), bitmap.getHeight());
            c.attachRenderer(ir);
            ir.setBitmap(bitmap, false);
            // The bitmap is read back before the listener is told and before the texture and
            // canvas are freed.
            Bitmap result = c.getBitmap();
            listener.onDone();

            ir.deleteTexture();
            c.recycle();
            return result;
        } catch (OutOfMemoryError memory) {
            // On OutOfMemoryError the input bitmap is returned unchanged.
            return bitmap;
        }
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isCallbackCentered() {
        // Bounds are inclusive: an offset of 0.5 counts as centered, 0.6 does not.
        return callback.getOffset() >= -0.5f && callback.getOffset() <= 0.5f;
    }

    public ApiException getCallback() {
        return callback;
    }

    public void apply() {
        // 將轉換結果交給鏈中的下一個濾鏡
        if (isEnabled()) {
            if (next != null) {
                // Overwrites whatever carrier next held; a disabled step leaves next's carrier as
                // it was.
                next.callback = transform(callback);
            } else {
                transform(callback);
            }
        }
        if (next != null) {
            next.apply();
        }
        setResult();
    }

    public BitmapFilter setCallback(ApiException callback) {
        this.callback = callback;
        return this;
    }

    // a step of the shot chain does its work in process(ProcessRequest) and hands the carrier on as it is
    public ApiException transform(ApiException input) {
        // Default passes the carrier on unchanged.
        return input;
    }

    /** Works the request's shot (a crop step sets the task's processor); returns a request for a next step, or null. */
    public abstract ProcessRequest process(ProcessRequest request);

    public ProcessTask getResult() {
        return callback.getResult();
    }

    public boolean hasOutput() {
        return output;
    }

    public Bitmap applyFilter(FilterParams params, Bitmap bitmap) {
        // The params' input serves as the render listener.
        return process(params.input, bitmap);
    }
}
