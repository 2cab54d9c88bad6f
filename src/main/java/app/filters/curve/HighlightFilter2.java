/*
 * Runs the HighlightFilter program through TextureShaderFilter with UP orientation; setHighlights,
 * also called by the constructor, writes its value into the uniform spelled hightlights.
 */
package app.filters.curve;

import kotlin.LazyKt;
import app.gl2.UniformUtil;

public final class HighlightFilter2 extends TextureShaderFilter {
    public HighlightFilter2(float defaultValue) {
        super(new HighlightFilter(),null,2,null);
        LazyKt.lazy(HighlightRange.INSTANCE);
        setHighlights(defaultValue);
    }

    public final void setHighlights(float highlights) {
        UniformUtil.setUniform(this,highlights,"hightlights");
    }
}
