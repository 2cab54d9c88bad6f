package app.editor.core.layers.sticker;

import android.graphics.Matrix;

import app.drawing.layer.BaseLayer;

/**
 * The side that draws the layered sticker view's layers: told when a layer's place changes (the view hands the
 * new matrix and the listener takes it onto the layer), when one is taken off or locked, and when the background
 * mask goes.
 */
public interface OnLayerListener {
    void onLayerMatrixChanged(BaseLayer layer, Matrix matrix);

    void onLayerRemoved(BaseLayer layer, int index);

    void onLayerLockChanged(BaseLayer layer, int index);

    void onBackgroundMaskRemoved();
}
