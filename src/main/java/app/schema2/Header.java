package app.schema2;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The header table of an asset file (flatbuffers): its one value. */
public final class Header extends Table {
    public static Header parse(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        Header header = new Header();
        header.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return header;
    }

    public int value() {
        int o = __offset(4);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
}
