/*
 * Reads a root FlatBuffers table from a little-endian ByteBuffer and exposes a single int field,
 * stored in vtable slot 1 (offset 6). That field reads as 0 when it was not stored. Nothing shown
 * here builds this table.
 */
package app.cache.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Index2 extends Table {
    public static Index2 getRootAsIndex2(ByteBuffer _bb) {
        return getRootAsIndex2(_bb, new Index2());
    }

    public static Index2 getRootAsIndex2(ByteBuffer _bb, Index2 obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    public Index2 __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
        return this;
    }

    public int value() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
}
