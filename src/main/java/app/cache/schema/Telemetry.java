/*
 * Writes and reads one FlatBuffers telemetry table with ten slots. Writers call createTelemetry or
 * the add methods between startTable(10) and endTelemetry. The key, unit, name, source, code and
 * parent arguments are offsets that the same builder returned earlier. Readers wrap a
 * little-endian buffer with getRootAsTelemetry. The accessors map vtable offset 4 + 2n to slot n;
 * labels/labelsLength read slot 1 and tags/tagsLength read slot 5 as string vectors.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Telemetry extends Table {
    /**
     * This overload allocates a new object. The two-argument overload reuses one.
     */
    public static Telemetry getRootAsTelemetry(ByteBuffer _bb) {
        return getRootAsTelemetry(_bb, new Telemetry());
    }

    public static Telemetry getRootAsTelemetry(ByteBuffer _bb, Telemetry obj) {
        // The int at position() is the root offset, relative to that position, and adding them
        // gives the table's absolute index.
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    public static int endTelemetry(FlatBufferBuilder builder) {
        return builder.endTable();
    }


    public static void addParent(FlatBufferBuilder builder, int parent) {
        // Slot 9 is written as an offset, and parent() reads it back as a string.
        builder.addOffset(9, parent, 0);
    }

    public static void addCode(FlatBufferBuilder builder, int code) {
        builder.addOffset(7, code, 0);
    }

    public static void addSource(FlatBufferBuilder builder, int source) {
        builder.addOffset(6, source, 0);
    }

    public static void addName(FlatBufferBuilder builder, int name) {
        // name fills slot 5, which tags(j) and tagsLength() read as a vector of strings.
        builder.addOffset(5, name, 0);
    }

    public static void addLevel(FlatBufferBuilder builder, byte level) {
        builder.addByte(4, level, 0);
    }

    public static void addUnit(FlatBufferBuilder builder, int unit) {
        // unit fills slot 1, which labels(j) and labelsLength() read as a vector of strings.
        builder.addOffset(1, unit, 0);
    }

    public static void addSeverity(FlatBufferBuilder builder, byte severity) {
        builder.addByte(2, severity, 0);
    }

    public static void addFlags(FlatBufferBuilder builder, byte flags) {
        builder.addByte(3, flags, 0);
    }

    public static void addKey(FlatBufferBuilder builder, int key) {
        builder.addOffset(0, key, 0);
    }

    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
        builder.addLong(8, timestamp, 0L);
    }

    /**
     * Each element is an offset, typically to a string created earlier. The elements are added in
     * reverse so that data[0] reads back first.
     */
    public static int createTagsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
        return builder.endVector();
    }

    /**
     * Same as createTagsVector, storing 4-byte offsets built back to front.
     */
    public static int createLabelsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
        return builder.endVector();
    }

    /**
     * Elements must be offsets that this builder returned earlier.
     */
    public static int createValuesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
        return builder.endVector();
    }

    public static int createTelemetry(FlatBufferBuilder builder,
                                      int key,
                                      int unit,
                                      byte severity,
                                      byte flags,
                                      byte level,
                                      int name,
                                      int source,
                                      int code,
                                      long timestamp,
                                      int parent
    ) {
        // The long timestamp goes first, then the six 4-byte offsets, then the three bytes. Adding
        // fields in descending size order reduces padding.
        builder.startTable(10);
        Telemetry.addTimestamp(builder, timestamp);
        Telemetry.addParent(builder, parent);
        Telemetry.addCode(builder, code);
        Telemetry.addSource(builder, source);
        Telemetry.addName(builder, name);
        Telemetry.addUnit(builder, unit);
        Telemetry.addKey(builder, key);
        Telemetry.addLevel(builder, level);
        Telemetry.addFlags(builder, flags);
        Telemetry.addSeverity(builder, severity);
        return Telemetry.endTelemetry(builder);
    }



    public Telemetry __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
        return this;
    }

    public byte severity() {
        // Offset 8 is slot 2, the slot addSeverity writes. The method returns 0 when that slot is
        // absent.
        int o = __offset(8);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    public byte flags() {
        int o = __offset(10);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    public byte level() {
        int o = __offset(12);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    public String source() {
        int o = __offset(16);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String code() {
        int o = __offset(18);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public long timestamp() {
        int o = __offset(20);
        // Offset 20 is slot 8, the slot addTimestamp fills. The method returns 0L when absent.
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public String parent() {
        int o = __offset(22);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String tags(int j) {
        // Offset 14 is slot 5. __vector gives the first element, and each element is a 4-byte
        // offset, so element j sits at start + 4j. For example, j = 2 reads from start + 8. j is
        // not checked here, so callers keep 0 ≤ j < tagsLength().
        int o = __offset(14);
        return o != 0 ? __string(__vector(o) + j * 4) : null;
    }

    public int tagsLength() {
        int o = __offset(14);
        // Returns 0 rather than failing when slot 5 was never written.
        return o != 0 ? __vector_len(o) : 0;
    }

    public String labels(int j) {
        // Offset 6 is slot 1, read as a vector of string offsets with the same 4-byte stride as
        // tags(j).
        int o = __offset(6);
        return o != 0 ? __string(__vector(o) + j * 4) : null;
    }

    public int labelsLength() {
        // Returns the element count stored at the start of the vector, or 0 when the slot is
        // absent.
        int o = __offset(6);
        return o != 0 ? __vector_len(o) : 0;
    }
}
