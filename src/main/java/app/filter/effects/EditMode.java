package app.filter.effects;

import app.core.render.texture.QuadCorners;

/* A one-input filter that keeps its uniforms as named values and works inside a padding quad */
public class EditMode extends GlFilterBase {
    public final void addUniform(GlFilter.BrightnessFilter uniform) {
        bindUniformLocation(uniform);
    }

    public final void uploadFloatUniform(GlFilter.FloatUniform uniform) {
        applyFloatUniform(uniform);
    }

    public final void uploadIntUniform(GlFilter.IntUniform uniform) {
        applyIntUniform(uniform);
    }

    public QuadCorners getPadding() {
        return getMappedCorners();
    }

    public void setPadding(QuadCorners value) {
        setMappedCorners(value);
    }
}
