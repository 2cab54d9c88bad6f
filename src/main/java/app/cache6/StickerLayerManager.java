package app.cache6;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.camera.focus.FocusItemState;
import app.drawing.layer.BaseLayer;
import app.panel.core.BasePanel;
import app.panel.core.simple.SimplePanel;
import app.panel.params.EffectParams;

/** The editing session's layers, each with the panel (and so the effect params) that edits it, in the order they were added. */
public class StickerLayerManager {
    public final LinkedHashMap<BaseLayer, BasePanel> layerMap = new LinkedHashMap<>();
    /** Each layer's element as it was when the layer was registered (the sticker container restores it), and the background's. */
    public final Map<BaseLayer, FocusItemState> items = new HashMap<>();
    public FocusItemState backgroundItem;

    /** Registers a layer under a new panel for the effect id. */
    public BasePanel createPanel(BaseLayer layer, int effectId) {
        BasePanel panel = new SimplePanel(new EffectParams(effectId));
        layerMap.put(layer, panel);
        FocusItemState data = layer.getLayerData();
        if (data != null) items.put(layer, data.copy());
        return panel;
    }

    /** The layer whose panel edits these params. */
    public BaseLayer findLayer(EffectParams params) {
        for (Map.Entry<BaseLayer, BasePanel> entry : layerMap.entrySet()) {
            if (entry.getValue().getEffectParams() == params) return entry.getKey();
        }
        return null;
    }

    public FocusItemState findItem(BaseLayer layer) {
        return layer == null ? null : items.get(layer);
    }

    public FocusItemState getBackgroundItem() {
        return backgroundItem;
    }

    public BasePanel getPanel(BaseLayer layer) {
        return layer == null ? null : layerMap.get(layer);
    }

    /** The session's records dropped (its layers, their panels and elements). */
    public void clear() {
        layerMap.clear();
        items.clear();
        backgroundItem = null;
    }

    public Map<BaseLayer, BasePanel> getLayerMap() {
        return layerMap;
    }
}
