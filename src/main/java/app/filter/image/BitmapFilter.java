package app.filter.image;

import android.graphics.Bitmap;

import app.imageedit.render.BitmapCanvas;
import app.imageedit.render.ImageRenderer;
import app.graphics.gpu.core.base.session.listener.RenderListener;
import app.imaging.pipeline.ApiException;

public abstract class BitmapFilter {

    public static int primaryFlag;
    public static int secondaryFlag;
    public ApiException callback;
    public BitmapFilter next;

    public void setResult() {
        if (next == null && callback != null)
            callback.setResult(null);
    }

    public Bitmap process(RenderListener listener, Bitmap bitmap) {
        try {
            ImageRenderer ir = new ImageRenderer(listener);
            BitmapCanvas c =
                    new BitmapCanvas(bitmap.getWidth(), bitmap.getHeight());
            c.attach(ir);
            ir.setImage(bitmap, false);
            Bitmap result = c.toBitmap();
            listener.onDone();

            ir.destroy();
            c.release();
            return result;
        } catch (OutOfMemoryError memory) {
            return bitmap;
        }
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isCallbackCentered() {
        return callback.getOffset() >= -0.5f && callback.getOffset() <= 0.5f;
    }

    public ApiException getCallback() {
        return callback;
    }

    public void apply() {
        // 將轉換結果交給鏈中的下一個濾鏡
        if (isEnabled()) {
            if (next != null) {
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

    public abstract ApiException transform(ApiException input);
}
