package app.graphics.shapes;

import app.shader.node.blend.BlendMode;

public final class BlendOption extends AdHelperKt {
    public BlendMode mode;
    public float intensity;

    public BlendOption(boolean enabled, BlendMode mode, float intensity) {
        super(enabled);
        this.mode = mode;
        this.intensity = intensity;
    }

    public final BlendMode getMode() {
        return this.mode;
    }

    public final float getIntensity() {
        return this.intensity;
    }
}
