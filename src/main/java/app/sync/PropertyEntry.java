package app.sync;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** A property (key, value) of a file in the file-list answer. */
public final class PropertyEntry extends Table {
    public void __assign(int i, ByteBuffer bb) {
        __reset(i, bb);
    }

    public String getKey() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
    public String getValue() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
}
