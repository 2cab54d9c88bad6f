/*
 * Drives the "temperature" and "tint" uniforms of an AdContainer target and sets both from the
 * constructor arguments.
 */
package app.filters.curve;

import kotlin.LazyKt;

import app.gl2.UniformUtil;

public final class WhiteBalanceFilter extends AdManager {
    public WhiteBalanceFilter(float v, float v2) {
        super(new AdContainer(), null, 2, null);
        LazyKt.lazy(TemperatureRange.INSTANCE);
        LazyKt.lazy(TintRange.INSTANCE);
        this.setTemperature(v);
        this.setTint(v2);
    }

    public final void setTemperature(float v) {
        // The offset from 5000 is scaled by 0.0004 below it and 0.00006 above it, so 4500 gives
        // -0.2 and 6000 gives 0.06.
        float v1 = v < 5000.0f ? 0.0004f : 0.00006f;
        UniformUtil.setFloat(this, (v - 5000.0f) * v1, "temperature");
    }

    public final void setTint(float v) {
        UniformUtil.setFloat(this, v, "tint");
    }
}
