/*
 * Builds a FlatBuffers sensor-summary table with three slots: a sensorId offset in slot 0, an
 * inline int average in slot 1 and a status byte in slot 2. It also provides a helper that writes
 * a vector of plain int samples. Any vector or string must be built before startTable(3). Nothing
 * here reads the table back.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class SensorSummary extends Table {
    public static int endSensorSummary(FlatBufferBuilder builder) {
        return builder.endTable();
    }



    public static void addSensorId(FlatBufferBuilder builder, int sensorId) {
        // sensorId is written as an offset, so it must come from this same builder.
        builder.addOffset(0, sensorId, 0);
    }

    public static void addAverage(FlatBufferBuilder builder, int average) {
        builder.addInt(1, average, 0);
    }

    public static void addStatus(FlatBufferBuilder builder, byte status) {
        builder.addByte(2, status, 0);
    }

    /**
     * Adds the ints from last to first so that data[0] reads back as element 0. Each element is
     * stored inline with addInt.
     */
    public static int createSamplesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    public static int createSensorSummary(FlatBufferBuilder builder,
                                          int sensorId,
                                          int average,
                                          byte status
    ) {
        // The two 4-byte values go in before the status byte, so less padding is needed.
        builder.startTable(3);
        SensorSummary.addAverage(builder, average);
        SensorSummary.addSensorId(builder, sensorId);
        SensorSummary.addStatus(builder, status);
        return SensorSummary.endSensorSummary(builder);
    }
}
