package app.main.core.feature.photo.edit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drawing.layer.BaseLayer;

/** What the photo edit page's canvas (StickerEditView) tells of its layers. */
public interface LayerOperationListener {
    void onLayerAdded(@NonNull BaseLayer layer);

    void onLayerSelected(@NonNull BaseLayer layer);

    void onLayerRemoved(@NonNull BaseLayer layer);

    void onLayerMoved(@NonNull BaseLayer layer);

    void onLayerDoubleTapped(@NonNull BaseLayer layer);

    void onLayerReleased(@NonNull BaseLayer layer);

    void onLayerFlipped(@NonNull BaseLayer layer);

    void onLayerZoomed(@NonNull BaseLayer layer);

    void onLayerDragged(@NonNull BaseLayer layer);

    void onLayerCopied(@NonNull BaseLayer layer);

    void onLayersCleared();

    void onBackgroundClicked();

    void onLayerChanged(@NonNull BaseLayer layer);

    void onLayerFinished(@NonNull BaseLayer layer);

    void onLayerRotated(@NonNull BaseLayer layer);

    void onLayerTypeChanged(int movement, @Nullable BaseLayer layer);

    void onLayerFocusChanged(@Nullable BaseLayer layer);

    void onLayerUpdated(@NonNull BaseLayer layer);
}
