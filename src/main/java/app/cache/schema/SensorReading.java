/*
 * Builds a FlatBuffers sensor-reading table with eight slots on a FlatBufferBuilder, plus eight
 * int-vector helpers; there are no readers here. All eight table fields are written with
 * addOffset. Each argument must therefore be an offset this builder already returned, for example
 * from one of the create…Vector methods. Vectors and strings must be finished before startTable(8)
 * is called, because the builder cannot nest objects.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class SensorReading extends Table {
    public static int endSensorReading(FlatBufferBuilder builder) {
        return builder.endTable();
    }



    public static void addSequence(FlatBufferBuilder builder, int sequence) {
        // An offset of 0 equals the default, so it is skipped and the slot stays absent.
        builder.addOffset(0, sequence, 0);
    }

    public static void addSensorId(FlatBufferBuilder builder, int sensorId) {
        builder.addOffset(1, sensorId, 0);
    }

    public static void addValue(FlatBufferBuilder builder, int value) {
        builder.addOffset(2, value, 0);
    }

    public static void addUnit(FlatBufferBuilder builder, int unit) {
        builder.addOffset(3, unit, 0);
    }

    public static void addRate(FlatBufferBuilder builder, int rate) {
        builder.addOffset(4, rate, 0);
    }

    public static void addStatus(FlatBufferBuilder builder, int status) {
        builder.addOffset(5, status, 0);
    }

    public static void addErrorCode(FlatBufferBuilder builder, int errorCode) {
        builder.addOffset(6, errorCode, 0);
    }

    public static void addQuality(FlatBufferBuilder builder, int quality) {
        builder.addOffset(7, quality, 0);
    }

    /**
     * Each element is added with addInt, so the vector stores plain 4-byte ints rather than
     * offsets. Elements are added in reverse because the builder writes back to front. For
     * example, {5, 7} is added as 7, then 5, and reads back as [5, 7].
     */
    public static int createTagsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    /**
     * Lays out exactly like createTagsVector, with 4-byte elements aligned to 4.
     */
    public static int createLabelsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    /**
     * Stores plain ints, each 4 bytes wide and 4-byte aligned.
     */
    public static int createMetricsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    /**
     * Stores the values as 32-bit ints; no wider time type is used.
     */
    public static int createTimesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    /**
     * Stores plain ints in reverse insertion order, so that data[0] comes first.
     */
    public static int createSourcesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    /**
     * An empty array gives a zero-length vector rather than an absent field.
     */
    public static int createFlagsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    /**
     * Stores plain ints, the same layout as the other helpers in this class.
     */
    public static int createErrorsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    /**
     * Stores plain ints, built back to front.
     */
    public static int createNotesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    public static int createSensorReading(FlatBufferBuilder builder,
                                          int sequence,
                                          int sensorId,
                                          int value,
                                          int unit,
                                          int rate,
                                          int status,
                                          int errorCode,
                                          int quality
    ) {
        // All eight fields are 4-byte offsets, so their order cannot change the padding. The order
        // runs from the highest slot down.
        builder.startTable(8);
        SensorReading.addQuality(builder, quality);
        SensorReading.addErrorCode(builder, errorCode);
        SensorReading.addStatus(builder, status);
        SensorReading.addRate(builder, rate);
        SensorReading.addUnit(builder, unit);
        SensorReading.addValue(builder, value);
        SensorReading.addSensorId(builder, sensorId);
        SensorReading.addSequence(builder, sequence);
        return SensorReading.endSensorReading(builder);
    }
}
