/*
 * Receives layer change notifications: matrix updates, a layer moved to or added at a position,
 * and general data changes.
 */
package app.sticker;

import android.graphics.Matrix;

import app.drawing.layer.BaseLayer;

public interface LoadMoreAdapter {

    void onMatrixChanged(BaseLayer layer, Matrix matrix);

    void onLayerMoved(BaseLayer layer, int toPosition);

    void onLayerAdded(BaseLayer layer, int position);

    void onDataChanged();

}
