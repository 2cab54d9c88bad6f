package app.usage.data;

/** A usage record of time intervals: their bounds (two longs an interval) and a kind for each interval. */
public final class IntervalRecord {
    private final long[] longValues;
    private final int[] intValues;

    public IntervalRecord(long[] longValues, int[] intValues) {
        this.longValues = longValues;
        this.intValues = intValues;
    }

    public long[] getLongValues() {
        return longValues;
    }

    public int[] getIntValues() {
        return intValues;
    }
}
