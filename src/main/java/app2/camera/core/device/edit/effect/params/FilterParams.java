package app2.camera.core.device.edit.effect.params;

import app.graphics.gpu.core.base.session.listener.RenderListener;

/** What a chain step draws its bitmap through: the shot's filter. */
public class FilterParams {
    public RenderListener input;

    public void setInput(RenderListener input) {
        this.input = input;
    }
}
