/*
 * Builds a FlatBuffers header table with two offset fields, version in slot 0 and id in slot 1. It
 * also provides two helpers that build vectors of offsets. Both fields must be offsets that this
 * builder returned before startTable(2) was called. Nothing here reads the table back.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class TelemetryHeader extends Table {
    public static int endTelemetryHeader(FlatBufferBuilder builder) {
        return builder.endTable();
    }


    public static void addVersion(FlatBufferBuilder builder, int version) {
        // An offset of 0 equals the default, so it is not written and the field reads as absent.
        builder.addOffset(0, version, 0);
    }

    public static void addId(FlatBufferBuilder builder, int id) {
        builder.addOffset(1, id, 0);
    }

    /**
     * Adds each element with addOffset, from last to first, so that data[0] ends up first. Each
     * entry must already exist in this builder.
     */
    public static int createEntriesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
        return builder.endVector();
    }

    /**
     * Lays out the same as createEntriesVector, with 4-byte offsets aligned to 4.
     */
    public static int createHeadersVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
        return builder.endVector();
    }

    public static int createTelemetryHeader(FlatBufferBuilder builder,
                                            int version,
                                            int id
    ) {
        // Both fields are 4-byte offsets, so they are added from the higher slot down.
        builder.startTable(2);
        TelemetryHeader.addId(builder, id);
        TelemetryHeader.addVersion(builder, version);
        return TelemetryHeader.endTelemetryHeader(builder);
    }



}
