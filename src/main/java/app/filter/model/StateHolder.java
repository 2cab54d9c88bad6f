package app.filter.model;

import app.core.feature.photo.layer.Layer;

public class StateHolder {
    public boolean enabled;
    public Layer layer;
    public void bind(Layer layer, boolean enabled) {
        this.layer = layer;
        this.enabled = enabled;
    }
}
