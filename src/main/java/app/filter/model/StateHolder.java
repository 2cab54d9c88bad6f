/*
 * Pairs a layer with an enabled flag, and bind sets both together.
 */
package app.filter.model;

import app.drawing.layer.BaseLayer;

public class StateHolder {
    public boolean enabled;
    public BaseLayer layer;
    public void bind(BaseLayer layer, boolean enabled) {
        this.layer = layer;
        this.enabled = enabled;
    }
}
