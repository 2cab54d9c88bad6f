package app.gl.geometry;

public final class RangeMapKt {
    /* Linear map taking [fromMin, fromMax] onto [toMin, toMax] */
    public static final Matrix1D rangeMap(float fromMin, float fromMax, float toMin, float toMax) {
        float s = (toMax - toMin) / (fromMax - fromMin);
        return new Matrix1D(s, toMin - fromMin * s);
    }
}
