/*
 * Supplies, through one shared instance, a Matrix1D from rangeMap with input bounds 0 to 100 and
 * output bounds 4250 to 5750, whose midpoint is 5000.
 */
package app.filters.curve;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.gl.geometry.Matrix1D;
import app.gl.geometry.RangeMapKt;

public final class TemperatureRange extends Lambda<Matrix1D> implements Function0<Matrix1D> {
    public static final TemperatureRange INSTANCE = new TemperatureRange();

    public TemperatureRange() {
        super(0);
    }

    @Override
    public final Matrix1D invoke() {
        return RangeMapKt.rangeMap(0.0f, 100.0f, 4250.0f, 5750.0f);
    }
}
