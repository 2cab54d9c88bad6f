package app.ui.core.bean;

import app.ads.filter.ImageAdjustments;

/** An effect's settings for one layer of the layered sticker view, named by the layer's id. */
public class LayerEffect {
    public ImageAdjustments effect;
    public LayerInfo layerInfo;

    public ImageAdjustments getEffect() {
        return effect;
    }

    public LayerInfo getLayerInfo() {
        return layerInfo;
    }

    /** The layer an effect is for. */
    public static class LayerInfo {
        public int layerId;

        public int getLayerId() {
            return layerId;
        }
    }
}
