package app.drawing.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import app.camera.focus.FocusItemState;

/**
 * A cut-out subject placed as a sticker: its picture is an erasable {@link PaintLayer}; once a
 * mask is made from it, the mask layer draws the subject through it.
 */
public class CutoutSticker extends PaintLayer {
    public MaskLayer maskLayer;
    public int mode;

    public CutoutSticker(FocusItemState state, Bitmap bitmap) {
        super(state, bitmap);
    }

    /** Stores the sticker's picture in the bitmap cache under its state's key. */
    public void initSticker() {
        cacheSource();
        prepare();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public MaskLayer getMaskLayer() {
        return maskLayer;
    }

    public void setMaskLayer(MaskLayer maskLayer) {
        this.maskLayer = maskLayer;
    }

    public PaintLayer getPaintLayer() {
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas, int alpha) {
        if (maskLayer != null) {
            maskLayer.setMatrix(getMatrix());
            maskLayer.draw(canvas, alpha);
        } else {
            super.draw(canvas, alpha);
        }
    }

    @Override
    public int getLayerType() {
        return 2;
    }
}
