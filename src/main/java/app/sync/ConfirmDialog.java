package app.sync;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * FlatBuffers table accessor reading the fields of a confirm dialog.
 */
public final class ConfirmDialog extends Table {
    /**
     * Returns the name string, or null if absent.
     */
    public final String getName() {
        int off = __offset(4);
        return off != 0 ? __string(off + bb_pos) : null;
    }

    /**
     * Returns the number of entries in the items vector, or 0 if absent.
     */
    public final int getItemsLength() {
        int off = __offset(10);
        return off != 0 ? __vector_len(off) : 0;
    }

    /**
     * Returns the item string at index j, or null if the items vector is absent.
     */
    public final String getItem(int j) {
        int off = __offset(10);
        return off != 0 ? __string(__vector(off) + j * 4) : null;
    }

    /**
     * Returns the title of the dialog.
     */
    public final String getTitle() {
        int off = __offset(8);
        return off != 0 ? __string(off + bb_pos) : null;
    }

    /**
     * Returns the string message body of the dialog.
     */
    public final String getMessage() {
        int off = __offset(6);
        return off != 0 ? __string(off + bb_pos) : null;
    }

    /**
     * Returns the dialog kind code.
     */
    public final byte getKind() {
        int off = __offset(14);
        return off != 0 ? bb.get(off + bb_pos) : 0;
    }

    /**
     * Points this accessor at the table starting at bb_pos in bb.
     *
     * @return this accessor
     */
    public final ConfirmDialog init(int bb_pos, ByteBuffer bb) {
        this.bb_pos = bb_pos;
        this.bb = bb;
        __reset(bb_pos, bb); // flatbuffers 1.12 reads fields through the vtable it finds here
        return this;
    }

    /**
     * Returns the timestamp, or 0 if absent.
     */
    public final long getTimestamp() {
        int off = __offset(12);
        return off != 0 ? bb.getLong(off + bb_pos) : 0L;
    }
}
