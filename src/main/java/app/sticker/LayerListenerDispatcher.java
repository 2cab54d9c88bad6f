/*
 * Static dispatch points, one per layer event, each given the LayerOperationListener and usually
 * the BaseLayer involved. Every body is empty, so no call here reaches the listener or touches its
 * arguments, and passing null for either has no effect.
 */
package app.sticker;

import app.drawing.layer.BaseLayer;

public final class LayerListenerDispatcher {
    /**
     * List-wide events, like dispatchLayersChanged, take no layer.
     */
    public static void dispatchLayersCleared(LayerOperationListener listener) {
    }

    /**
     * Several events here share names with LayerOperationListener callbacks, but nothing in this
     * class maps one to the other.
     */
    public static void dispatchLayerRotated(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void dispatchLayerLocked(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void dispatchLayerDragged(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void dispatchLayerMoved(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void dispatchLayerSelected(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void dispatchLayerRemoved(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void dispatchLayerStarted(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void dispatchLayerEnded(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void dispatchLayerDoubleTapped(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void dispatchLayerClicked(LayerOperationListener listener, BaseLayer layer) {
    }

    public static void dispatchLayerTypeChanged(LayerOperationListener listener, BaseLayer layer) {
    }

    /**
     * Also receives the layer's old order, which is never read.
     */
    public static void dispatchLayerOrderChanged(LayerOperationListener listener, int oldOrder, BaseLayer layer) {
    }

    public static void dispatchLayersChanged(LayerOperationListener listener) {
    }

    public static void dispatchLayerAdded(LayerOperationListener listener, BaseLayer layer) {
    }
}
