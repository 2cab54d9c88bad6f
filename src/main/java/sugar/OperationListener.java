package sugar;

import app.drawing.layer.BaseLayer;

/** The layered sticker view's user actions, for the editor that hosts it (each does nothing unless the host says). */
public interface OperationListener {
    default void onLayerAdded(BaseLayer layer) {
    }

    default void onLayerDeleted(BaseLayer layer) {
    }

    default void onLayerClick(BaseLayer layer) {
    }

    default void onLayerDoubleTap(BaseLayer layer) {
    }

    default void onLayerReselected(BaseLayer layer) {
    }

    default void onLayerDrag(BaseLayer layer) {
    }

    default void onLayerTransformEnd(BaseLayer layer) {
    }

    default void onLayerEdit(BaseLayer layer) {
    }

    default void onLayerLockChanged(BaseLayer layer) {
    }

    default void onSelectModeChanged(int selectMode, BaseLayer layer) {
    }

    default void onWatermarkClick(BaseLayer watermark) {
    }

    default void onHistoryChanged() {
    }

    default void onImageMatrixChanged() {
    }
}
