package app.sync;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ValueTable extends Table {
    public final static ValueTable getRootAsValueTable(ByteBuffer _bb) {
        ValueTable table = new ValueTable();
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        table.bb_pos = _bb.getInt(_bb.position()) + _bb.position();
        table.bb = _bb;
        table.__reset(table.bb_pos, _bb); // flatbuffers 1.12 reads fields through the vtable it finds here
        return table;
    }

    public final short getType() {
        short value;
        int offset = __offset(8);
        if (offset != 0) {
            value = this.bb.getShort(offset + this.bb_pos);
        } else {
            value = 0;
        }
        return value;
    }

    public final int getSize() {
        int result;
        int offset = __offset(14);
        if (offset != 0) {
            result = this.bb.getInt(offset + this.bb_pos);
        } else {
            result = 0;
        }
        return result;
    }

    public final String getName() {
        String name;
        int offset = __offset(4);
        if (offset != 0) {
            name = __string(offset + this.bb_pos);
        } else {
            name = null;
        }
        return name;
    }

    public final short getKind() {
        short value;
        int offset = __offset(6);
        if (offset != 0) {
            value = this.bb.getShort(offset + this.bb_pos);
        } else {
            value = 0;
        }
        return value;
    }

    public final EventEntry getEvent(int j) {
        EventEntry event = null;
        int offset = __offset(12);
        if (offset != 0) {
            EventEntry evt = new EventEntry();
            evt.__assign(__indirect(__vector(offset) + (j * 4)), this.bb);
            event = evt;
        }
        return event;
    }

    public final int getEntryCount() {
        int length;
        int offset = __offset(12);
        if (offset != 0) {
            length = __vector_len(offset);
        } else {
            length = 0;
        }
        return length;
    }

    public final long getTimestamp() {
        long timestamp;
        int offset = __offset(16);
        if (offset != 0) {
            timestamp = this.bb.getLong(offset + this.bb_pos);
        } else {
            timestamp = 0;
        }
        return timestamp;
    }

    public final RefundResult getRefund(int j) {
        RefundResult result = null;
        int offset = __offset(10);
        if (offset != 0) {
            RefundResult refund = new RefundResult();
            refund.init(__indirect(__vector(offset) + (j * 4)), this.bb);
            result = refund;
        }
        return result;
    }

    public final int getRefundCount() {
        int length;
        int offset = __offset(10);
        if (offset != 0) {
            length = __vector_len(offset);
        } else {
            length = 0;
        }
        return length;
    }

    // The file-list answer's reader (sync.AdEventListenerProvider) names the fields so:

    public static ValueTable wrap(ByteBuffer bb) {
        return getRootAsValueTable(bb);
    }

    /** The list's name. */
    public final String readHeader() {
        return getName();
    }

    public final short readErrorCode() {
        return getKind();
    }

    /** Minutes until the next file list. */
    public final short readFetchInterval() {
        return getType();
    }

    public final int readFileCount() {
        return getSize();
    }

    public final int readItemCount() {
        return getRefundCount();
    }

    public final long readPublishTime() {
        return getTimestamp();
    }

    /** The list's tag record j (field 3). */
    public final TagEntry getItem(int j) {
        int o = __offset(10);
        return o != 0 ? new TagEntry().init(__indirect(__vector(o) + (j * 4)), this.bb) : null;
    }
}
