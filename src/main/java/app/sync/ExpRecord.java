package app.sync;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** One setting of a module in a config answer: key (field 0) and value (field 1). */
public final class ExpRecord extends Table {
    public final ExpRecord init(int pos, ByteBuffer buf) {
        __reset(pos, buf);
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
