package app.main.core.feature.sticker;

import app.drawing.layer.BaseLayer;
import app.main.core.feature.photo.edit.LayerOperationListener;

/** What a layer listener of the photo edit page does when it does nothing of its own: nothing. */
public final class LayerOperationDefaults {
    private LayerOperationDefaults() {
    }

    public static void onLayerFlipped(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void onLayerZoomed(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void onLayerDragged(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void onLayerCopied(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void onLayersCleared(LayerOperationListener listener) {
    }

    public static void onBackgroundClicked(LayerOperationListener listener) {
    }

    public static void onLayerRotated(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void onLayerFocusChanged(LayerOperationListener listener, BaseLayer layer) {
    }
}
