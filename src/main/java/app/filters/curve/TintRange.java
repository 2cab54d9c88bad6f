/*
 * Supplies, through one shared no-argument function instance, a Matrix1D that rangeMap builds from
 * input bounds 0 to 100 and output bounds 0 to 1.
 */
package app.filters.curve;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.gl.geometry.Matrix1D;
import app.gl.geometry.RangeMapKt;

public final class TintRange extends Lambda<Matrix1D> implements Function0<Matrix1D> {
    public static final TintRange INSTANCE = new TintRange();

    public TintRange() {
        super(0);
    }

    @Override
    public final Matrix1D invoke() {
        return RangeMapKt.rangeMap(0.0f, 100.0f, 0.0f, 1.0f);
    }
}
