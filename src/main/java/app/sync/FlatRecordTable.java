package app.sync;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class FlatRecordTable extends Table {
    public final FlatRecordTable init(int pos, ByteBuffer buf) {
        this.bb_pos = pos;
        this.bb = buf;
        __reset(pos, buf); // flatbuffers 1.12 reads fields through the vtable it finds here
        return this;
    }

    public final String getName() {
        int offset = this.__offset(4);

        int off;
        if (offset != 0) {
            off = offset + this.bb_pos;
            return this.__string(off);
        } else {
            return null;
        }
    }

    public final int getLength() {
        int offset = this.__offset(6);
        return offset != 0 ? this.__vector_len(offset) : 0;
    }

    public final BitmapProcessor get(int index) {
        BitmapProcessor tbl = new BitmapProcessor();

        int offset = this.__offset(6);
        if (offset != 0) {
            int off = this.__vector(offset);
            tbl.init(this.__indirect(off + index * 4), this.bb);
            return tbl;
        } else {
            return null;
        }
    }
}
