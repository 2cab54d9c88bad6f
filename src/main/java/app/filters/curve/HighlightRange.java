/*
 * Supplies, through a shared singleton no-argument Kotlin function, a range map from 0..100 onto
 * -0.12..0.12, built anew by each invoke call.
 */
package app.filters.curve;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.gl.geometry.Matrix1D;
import app.gl.geometry.RangeMapKt;

public final class HighlightRange extends
        Lambda<Matrix1D> implements Function0<Matrix1D>{
    public static final HighlightRange INSTANCE = new HighlightRange();
    public HighlightRange() {
        super(0);
    }

    @Override
    public final Matrix1D invoke() {
        return RangeMapKt.rangeMap(0,100,-0.12F,0.12F);
    }
}
