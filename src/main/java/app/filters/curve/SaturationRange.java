/*
 * Supplies, through a shared singleton no-argument Kotlin function, a range map from 0..100 onto
 * 0..2, built anew by each invoke call; the arity 0 given to Lambda matches Function0.
 */
package app.filters.curve;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.gl.geometry.Matrix1D;
import app.gl.geometry.RangeMapKt;

public final class SaturationRange
        extends Lambda<Matrix1D>
        implements Function0<Matrix1D> {
    public static final SaturationRange INSTANCE = new SaturationRange();

    public SaturationRange() {
        super(0);
    }

    @Override
    public final Matrix1D invoke() {
        return RangeMapKt.rangeMap(0f, 100f, 0.0f, 2.0f);
    }
}
