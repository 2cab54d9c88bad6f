/*
 * Builds a FlatBuffers log-entry table with seven slots on a FlatBufferBuilder; nothing shown
 * reads it. Sequence, message and level are written with addOffset, so they must be offsets that
 * the same builder returned before the table was started. Retries (a short), tag, extra (ints) and
 * enabled (a byte) are stored inline.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class SensorLog extends Table {
    public static int endSensorLog(FlatBufferBuilder builder) {
        return builder.endTable();
    }



    public static void addSequence(FlatBufferBuilder builder, int sequence) {
        builder.addOffset(0, sequence, 0);
    }

    public static void addMessage(FlatBufferBuilder builder, int message) {
        builder.addOffset(1, message, 0);
    }

    public static void addLevel(FlatBufferBuilder builder, int level) {
        builder.addOffset(2, level, 0);
    }

    /**
     * A short equal to 0 is not written unless forceDefaults is on, so a reader would see it as
     * absent.
     */
    public static void addRetries(FlatBufferBuilder builder, short retries) {
        builder.addShort(3, retries, 0);
    }

    public static void addTag(FlatBufferBuilder builder, int tag) {
        builder.addInt(4, tag, 0);
    }

    public static void addExtra(FlatBufferBuilder builder, int extra) {
        builder.addInt(5, extra, 0);
    }

    public static void addEnabled(FlatBufferBuilder builder, byte enabled) {
        builder.addByte(6, enabled, 0);
    }

    public static int createSensorLog(FlatBufferBuilder builder,
                                      int sequence,
                                      int message,
                                      int level,
                                      short retries,
                                      int tag,
                                      int extra,
                                      byte enabled
    ) {
        // The 4-byte fields come first, then the short, then the byte. Adding fields in descending
        // size order reduces padding.
        builder.startTable(7);
        SensorLog.addExtra(builder, extra);
        SensorLog.addTag(builder, tag);
        SensorLog.addLevel(builder, level);
        SensorLog.addMessage(builder, message);
        SensorLog.addSequence(builder, sequence);
        SensorLog.addRetries(builder, retries);
        SensorLog.addEnabled(builder, enabled);
        return SensorLog.endSensorLog(builder);
    }



}
