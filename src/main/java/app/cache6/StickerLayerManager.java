package app.cache6;

import java.util.LinkedHashMap;
import java.util.Map;

import app.drawing.layer.BaseLayer;
import app.panel.core.BasePanel;
import app.panel.core.simple.SimplePanel;
import app.panel.params.EffectParams;

/** The editing session's layers, each with the panel (and so the effect params) that edits it, in the order they were added. */
public class StickerLayerManager {
    public final LinkedHashMap<BaseLayer, BasePanel> layerMap = new LinkedHashMap<>();

    /** Registers a layer under a new panel for the effect id. */
    public BasePanel createPanel(BaseLayer layer, int effectId) {
        BasePanel panel = new SimplePanel(new EffectParams(effectId));
        layerMap.put(layer, panel);
        return panel;
    }

    public BasePanel getPanel(BaseLayer layer) {
        return layer == null ? null : layerMap.get(layer);
    }

    public Map<BaseLayer, BasePanel> getLayerMap() {
        return layerMap;
    }
}
