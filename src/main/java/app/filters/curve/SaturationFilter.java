/*
 * Runs the StringDecoder program through TextureShaderFilter with UP orientation; setSaturation,
 * also called by the constructor, writes its value into the saturation uniform.
 */
package app.filters.curve;

import kotlin.LazyKt;
import app.gl2.UniformUtil;

public final class SaturationFilter extends TextureShaderFilter{

    public SaturationFilter(float saturation) {
        super(new StringDecoder(), null, 2, null);
        LazyKt.lazy(SaturationRange.INSTANCE);
        setSaturation(saturation);
    }

    public final void setSaturation(float saturation) {
        UniformUtil.setUniform(this, saturation, "saturation");
    }
}
