package app.drawing.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import app.ads.filter.ImageAdjustments;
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

    /** A mask made from the given picture, over this layer and placed where it is. */
    public MaskLayer createMask(Bitmap bitmap) {
        maskLayer = new MaskLayer(this, new FocusItemState(), bitmap);
        maskLayer.groupId = getId();
        maskLayer.setMatrix(getMatrix());
        return maskLayer;
    }

    /** The picture shown again without the given mask. */
    public void restoreMask(BaseLayer mask) {
        if (mask == maskLayer) {
            maskLayer = null;
        }
    }

    /** The eraser's strokes taken into the picture (or its painted snapshot). */
    public boolean commitErase(boolean isPaint) {
        return commit(isPaint);
    }

    /** The eraser's strokes dropped. */
    public void cancelErase() {
        reset();
    }

    public ImageAdjustments getEditRendererBean() {
        if (inputBitmap.adjust == null) {
            inputBitmap.adjust = new ImageAdjustments();
        }
        return inputBitmap.adjust;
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
