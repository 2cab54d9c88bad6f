/*
 * Supplies, through one shared no-argument function instance, a Matrix1D that rangeMap builds from
 * input bounds 0 to 100 and output bounds 0.8 to 1.2.
 */
package app.filters.curve;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.gl.geometry.Matrix1D;
import app.gl.geometry.RangeMapKt;

public final class ContrastRange extends Lambda<Matrix1D> implements Function0<Matrix1D> {
    public static final ContrastRange INSTANCE = new ContrastRange();

    public ContrastRange() {
        super(0);
    }

    @Override
    public final Matrix1D invoke() {
        return RangeMapKt.rangeMap(0.0f, 100.0f, 0.8f, 1.2f);
    }
}
