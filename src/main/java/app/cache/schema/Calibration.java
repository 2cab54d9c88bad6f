/*
 * Writes and reads one FlatBuffers calibration table. To write, call createCalibration, or
 * startTable(13), then any of the add methods, then endCalibration, all on one FlatBufferBuilder.
 * Strings and other offset values must be built on that builder before the table is started. To
 * read, wrap the finished little-endian buffer with getRootAsCalibration. Each accessor looks up
 * its slot in the vtable and returns 0, 0.0 or null when that field was never written.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Calibration extends Table {
    /**
     * Allocates a new Calibration on every call. The two-argument overload reuses a caller's
     * object instead, which avoids one allocation per buffer when many buffers are read.
     */
    public static Calibration getRootAsCalibration(ByteBuffer _bb) {
        return getRootAsCalibration(_bb, new Calibration());
    }

    public static Calibration getRootAsCalibration(ByteBuffer _bb, Calibration obj) {
        // FlatBuffers data is little-endian, but a ByteBuffer starts out big-endian, so the order
        // is set before any read. The int at the current position is the root table's offset,
        // measured from that position. For example, position 0 holding 12 puts the table at byte
        // 12.
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    public static int endCalibration(FlatBufferBuilder builder) {
        return builder.endTable();
    }


    /**
     * Writes slot 0, which id() reads back. Unless forceDefaults is on, the builder skips a value
     * equal to the default 0, so an id of 0 and an absent id read the same.
     */
    public static void addId(FlatBufferBuilder builder, int id) {
        builder.addInt(0, id, 0);
    }

    /**
     * Slot 1 is written with addOffset, so version must be an offset this builder has already
     * returned, such as a created string. name() reads the same slot as a string.
     */
    public static void addVersion(FlatBufferBuilder builder, int version) {
        builder.addOffset(1, version, 0);
    }

    public static void addMin(FlatBufferBuilder builder, double min) {
        builder.addDouble(2, min, 0.0);
    }

    public static void addStep(FlatBufferBuilder builder, double step) {
        builder.addDouble(3, step, 0.0);
    }

    public static void addMaxValue(FlatBufferBuilder builder, double maxValue) {
        builder.addDouble(4, maxValue, 0.0);
    }

    public static void addSlope(FlatBufferBuilder builder, float slope) {
        builder.addFloat(5, slope, 0.0);
    }

    public static void addOffset(FlatBufferBuilder builder, float offset) {
        builder.addFloat(6, offset, 0.0);
    }

    /**
     * Writes slot 7, which enabled() reads as a raw byte. The shown code does not limit it to 0 or
     * 1.
     */
    public static void addEnabled(FlatBufferBuilder builder, byte enabled) {
        builder.addByte(7, enabled, 0);
    }

    public static void addIndex(FlatBufferBuilder builder, int index) {
        builder.addInt(8, index, 0);
    }

    public static void addBias(FlatBufferBuilder builder, float bias) {
        builder.addFloat(9, bias, 0.0);
    }

    public static void addCount(FlatBufferBuilder builder, int count) {
        // Slot 10 is written as an offset, so count must be an offset returned earlier by this
        // builder. label() reads this slot as a string.
        builder.addOffset(10, count, 0);
    }

    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
        builder.addLong(11, timestamp, 0L);
    }

    public static void addSequence(FlatBufferBuilder builder, int sequence) {
        // Slot 12 is written as an offset that this builder returned earlier. description() reads
        // this slot as a string.
        builder.addOffset(12, sequence, 0);
    }

    public static int createCalibration(FlatBufferBuilder builder,
                                        int id,
                                        int version,
                                        double min,
                                        double step,
                                        double maxValue,
                                        float slope,
                                        float offset,
                                        byte enabled,
                                        int index,
                                        float bias,
                                        int count,
                                        long timestamp,
                                        int sequence
    ) {
        // The argument 13 reserves vtable slots 0 to 12. The fields are added largest first: the
        // long, then the doubles, then the 4-byte values, then the byte. This order leaves the
        // builder less alignment padding to insert between fields.
        builder.startTable(13);
        Calibration.addTimestamp(builder, timestamp);
        Calibration.addMaxValue(builder, maxValue);
        Calibration.addStep(builder, step);
        Calibration.addMin(builder, min);
        Calibration.addSequence(builder, sequence);
        Calibration.addCount(builder, count);
        Calibration.addBias(builder, bias);
        Calibration.addIndex(builder, index);
        Calibration.addOffset(builder, offset);
        Calibration.addSlope(builder, slope);
        Calibration.addVersion(builder, version);
        Calibration.addId(builder, id);
        Calibration.addEnabled(builder, enabled);
        return Calibration.endCalibration(builder);
    }



    public Calibration __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
        return this;
    }

    public int id() {
        // A vtable entry is 2 bytes and follows a 4-byte header, so slot n sits at 4 + 2n. Here
        // that is slot 0. __offset returns 0 when the field is absent, and the fallback then gives
        // the default.
        int o = __offset(4);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public String name() {
        int o = __offset(6);
        // Reads slot 1 as a UTF-8 string and decodes a new String on every call. It returns null
        // when the slot was never written.
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public double min() {
        int o = __offset(8);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }

    public double step() {
        int o = __offset(10);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }

    public double maxValue() {
        int o = __offset(12);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }

    public float slope() {
        int o = __offset(14);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }

    public float offset() {
        int o = __offset(16);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }

    public byte enabled() {
        int o = __offset(18);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    public int index() {
        int o = __offset(20);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public float bias() {
        int o = __offset(22);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }

    public String label() {
        // Offset 24 is slot 10, the slot that addCount fills.
        int o = __offset(24);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String description() {
        // Offset 28 is slot 12, the slot that addSequence fills. It is the last slot that
        // startTable(13) reserves.
        int o = __offset(28);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public long timestamp() {
        // Offset 26 is slot 11, which addTimestamp writes with addLong. It reads back as 0 when
        // absent.
        int o = __offset(26);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }
}
