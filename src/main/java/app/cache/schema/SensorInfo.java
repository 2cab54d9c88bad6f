/*
 * Builds a FlatBuffers sensor-info table on a FlatBufferBuilder and gives no way to read it back.
 * createSensorInfo opens six slots, adds every field and closes the table. Callers may instead
 * open the table themselves with startTable(6), use the add methods and finish with endSensorInfo.
 * The id, label, precision and maxValue arguments are written as offsets, so each must be a
 * string, vector or table this builder finished earlier.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class SensorInfo extends Table {
    public static int endSensorInfo(FlatBufferBuilder builder) {
        return builder.endTable();
    }



    public static void addId(FlatBufferBuilder builder, int id) {
        builder.addOffset(0, id, 0);
    }

    public static void addLabel(FlatBufferBuilder builder, int label) {
        builder.addOffset(1, label, 0);
    }

    public static void addPrecision(FlatBufferBuilder builder, int precision) {
        builder.addOffset(3, precision, 0);
    }

    public static void addScale(FlatBufferBuilder builder, int scale) {
        // Scale is the only 4-byte field in this table stored as a plain int rather than as an
        // offset.
        builder.addInt(4, scale, 0);
    }

    public static void addKind(FlatBufferBuilder builder, byte kind) {
        builder.addByte(2, kind, 0);
    }

    public static void addMaxValue(FlatBufferBuilder builder, int maxValue) {
        builder.addOffset(5, maxValue, 0);
    }

    /**
     * The builder writes back to front, so elements are added from last to first so that data[0]
     * ends up first. Each element is added with addOffset, so every entry must be an offset this
     * builder returned earlier. An empty array yields an empty vector.
     */
    public static int createTagsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
        return builder.endVector();
    }

    public static int createSensorInfo(FlatBufferBuilder builder,
                                       int id,
                                       int label,
                                       byte kind,
                                       int precision,
                                       int scale,
                                       int maxValue
    ) {
        // The 4-byte fields go in before the single byte, kind, to keep alignment padding small.
        // Every field sits below slot 6.
        builder.startTable(6);
        SensorInfo.addMaxValue(builder, maxValue);
        SensorInfo.addScale(builder, scale);
        SensorInfo.addPrecision(builder, precision);
        SensorInfo.addLabel(builder, label);
        SensorInfo.addId(builder, id);
        SensorInfo.addKind(builder, kind);
        return SensorInfo.endSensorInfo(builder);
    }



}
