package app.cutout.template.editor.ui.presenter;

import java.util.List;

import app.cache6.StickerLayerManager;
import app.camera.focus.FocusItemState;
import app.drawing.layer.BaseLayer;

/**
 * The template mode behind the layer list panel (app.cutout.template.OperationSimplifyFragment): the template's
 * focus item and layers it lists, and what the list's taps ask of it.
 */
public interface ActionDispatcher {
    void onShow();

    void onApply();

    void onClose();

    /** The template's focus item (the subject's place), or null when it has none. */
    FocusItemState getTitle();

    /** The layers, bottom first. */
    List<BaseLayer> getLayers();

    /** Each layer's panel (its effect id numbers the layer). */
    StickerLayerManager getManager();

    void onFocusItemClick();

    void onFocusItemSelected();

    void onFocusItemDeleted();

    void onLayerItemClick(BaseLayer layer);

    void onLayerSelected(BaseLayer layer);

    void onLayerDeleted(BaseLayer layer);

    void onAddLayerClick();
}
