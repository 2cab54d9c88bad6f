package app.editor.core.layers.sticker.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.camera.focus.FocusItemState;
import app.drawing.layer.PaintLayer;
import app.feed.adapter2.WatermarkBean;

/** The watermark as a layer: placed in the bottom right corner of the picture shown, a quarter of its width. */
public class WatermarkLayer extends PaintLayer {
    public WatermarkBean config;
    public final RectF displayRect = new RectF();

    public WatermarkLayer(FocusItemState element, Bitmap bitmap) {
        super(element, bitmap);
    }

    public void applyConfig(WatermarkBean config, boolean restore) {
        this.config = config;
        if (!restore) {
            reset();
        }
    }

    @Override
    public void reset() {
        super.reset();
        getMatrix().reset();
        prepare();
    }

    public void setDisplayRect(RectF rect) {
        if (rect == null || getWidth() == 0) {
            return;
        }
        displayRect.set(rect);
        refresh();
    }

    /** Placed again on the picture's rectangle. */
    public void refresh() {
        if (displayRect.isEmpty() || getWidth() == 0) {
            return;
        }
        float scale = displayRect.width() / 4 / getWidth();
        getMatrix().setScale(scale, scale);
        getMatrix().postTranslate(displayRect.right - getWidth() * scale, displayRect.bottom - getHeight() * scale);
        prepare();
    }

    @Override
    public int getLayerType() {
        return 6;
    }
}
