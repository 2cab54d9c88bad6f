package app.sync;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * Builds a FlatBuffers table holding a single int field and returns its offset.
 */
public final class CountFieldBuilder extends Table {
    public static int createField(FlatBufferBuilder builder, int value) {
        builder.startTable(1);
        builder.addInt(0, value, 0);
        return builder.endTable();
    }
}
