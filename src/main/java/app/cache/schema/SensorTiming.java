/*
 * Builds a FlatBuffers sensor-timing table of four longs (baseTime, timestamp, startTime, endTime)
 * and a short count. All of these fields are stored inline, so no other objects need to be built
 * first. Call startTable(5), then the add methods, then endSensorTiming, or call
 * createSensorTiming to do all of this. Nothing here reads the table.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class SensorTiming extends Table {
    public static int endSensorTiming(FlatBufferBuilder builder) {
        return builder.endTable();
    }



    public static void addBaseTime(FlatBufferBuilder builder, long baseTime) {
        // A value equal to the default 0L is skipped, so a reader would see 0 either way.
        builder.addLong(0, baseTime, 0L);
    }

    public static void addCount(FlatBufferBuilder builder, short count) {
        // count is a 16-bit short, so the values it can hold are limited to −32768 through 32767.
        builder.addShort(1, count, 0);
    }

    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
        builder.addLong(2, timestamp, 0L);
    }

    public static void addStartTime(FlatBufferBuilder builder, long startTime) {
        builder.addLong(3, startTime, 0L);
    }

    public static void addEndTime(FlatBufferBuilder builder, long endTime) {
        builder.addLong(4, endTime, 0L);
    }

    public static int createSensorTiming(FlatBufferBuilder builder,
                                         long baseTime,
                                         short count,
                                         long timestamp,
                                         long startTime,
                                         long endTime
    ) {
        // The four 8-byte longs are added before the 2-byte count, to keep alignment padding
        // small.
        builder.startTable(5);
        SensorTiming.addEndTime(builder, endTime);
        SensorTiming.addStartTime(builder, startTime);
        SensorTiming.addTimestamp(builder, timestamp);
        SensorTiming.addBaseTime(builder, baseTime);
        SensorTiming.addCount(builder, count);
        return SensorTiming.endSensorTiming(builder);
    }



}
