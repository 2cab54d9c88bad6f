/*
 * Callbacks for layer events such as adding, removing, selecting, transforming, dragging and
 * rotating. Each callback carries the layer involved, except the two list-wide ones,
 * onLayersCleared and onLayersChanged, which carry none.
 */
package app.sticker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drawing.layer.BaseLayer;

public interface LayerOperationListener {
    void onLayerAdded(@NonNull BaseLayer layer);

    void onLayerRemoved(@NonNull BaseLayer layer);

    void onLayerClicked(@NonNull BaseLayer layer);

    void onLayerLocked(@NonNull BaseLayer layer);

    void onLayerTransformed(@NonNull BaseLayer layer);

    /**
     * onLayerChanged, onLayerTypeChanged and onGroupLongPress are the only callbacks whose layer
     * may be null.
     */
    void onLayerChanged(@Nullable BaseLayer layer);

    void onLayerSelected(@NonNull BaseLayer layer);

    void onLayerHidden(@NonNull BaseLayer layer);

    void onLayerEdited(@NonNull BaseLayer layer);

    void onLayerMoved(@NonNull BaseLayer layer);

    void onLayersCleared();

    void onLayerStarted(@NonNull BaseLayer layer);

    void onLayerEnded(@NonNull BaseLayer layer);

    void onLayerDoubleTapped(@NonNull BaseLayer layer);

    void onLayerTypeChanged(int oldType, @Nullable BaseLayer layer);

    void onLayerDragged(@NonNull BaseLayer layer);

    void onLayerRotated(@NonNull BaseLayer layer);

    void onLayersChanged();

    void onGroupLongPress(@Nullable BaseLayer layer);
}
