package app.usage.data;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import app.cache.schema.RootTable;
import app.device.utils.DeviceUtils;

/** A usage record of time intervals under a name: their bounds (two longs an interval) and a kind for each interval. */
public final class IntervalRecord {
    private final String name;
    private final long[] longValues;
    private final int[] intValues;

    public IntervalRecord(String name, long[] longValues, int[] intValues) {
        this.name = name;
        this.longValues = longValues;
        this.intValues = intValues;
    }

    public long[] getLongValues() {
        return longValues;
    }

    public int[] getIntValues() {
        return intValues;
    }

    /** The record's name as it is stored. */
    public byte[] getKeyBytes() {
        return name == null ? new byte[0] : name.getBytes(StandardCharsets.UTF_8);
    }

    /** The bounds and kinds as they are stored (eight bytes a bound, four a kind). */
    public byte[] getValueBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(longValues.length * 8 + intValues.length * 4);
        for (long value : longValues) buffer.putLong(value);
        for (int value : intValues) buffer.putInt(value);
        return buffer.array();
    }

    /** The record as the store's row (type 9, a RootTable). */
    public byte[] toBytes() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int record = RootTable.create(builder, DeviceUtils.createStringOffset(builder, name),
                RootTable.createLongVector(builder, longValues), RootTable.createIntVector(builder, intValues));
        builder.finish(record);
        return DeviceUtils.toByteArray(builder);
    }
}
