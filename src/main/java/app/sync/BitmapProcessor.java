package app.sync;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class BitmapProcessor extends Table {

    public static int createItem(FlatBufferBuilder builder, int key, int value) {
        builder.startTable(2);
        builder.addOffset(1, value, 0);
        builder.addOffset(0, key, 0);

        return builder.endTable();
    }

    public final BitmapProcessor init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        __reset(_i, _bb); // flatbuffers 1.12 reads fields through the vtable it finds here
        return this;
    }

    public final String getKey() {
        int offset = __offset(4);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getValue() {
        int offset = __offset(6);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }
}
