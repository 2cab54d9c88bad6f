package app.sync;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ValueTable extends Table {
    public final static ValueTable getRootAsValueTable(ByteBuffer _bb) {
        ValueTable obj = new ValueTable();
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        obj.bb_pos = _bb.getInt(_bb.position()) + _bb.position();
        obj.bb = _bb;
        obj.__reset(obj.bb_pos, _bb); // flatbuffers 1.12 reads fields through the vtable it finds here
        return obj;
    }

    public final short getType() {
        short value;
        int light_cone = __offset(8);
        if (light_cone != 0) {
            value = this.bb.getShort(light_cone + this.bb_pos);
        } else {
            value = 0;
        }
        return value;
    }

    public final int getSize() {
        int result;
        int light_cone = __offset(14);
        if (light_cone != 0) {
            result = this.bb.getInt(light_cone + this.bb_pos);
        } else {
            result = 0;
        }
        return result;
    }

    public final String getName() {
        String name;
        int light_cone = __offset(4);
        if (light_cone != 0) {
            name = __string(light_cone + this.bb_pos);
        } else {
            name = null;
        }
        return name;
    }

    public final short getKind() {
        short value;
        int light_cone = __offset(6);
        if (light_cone != 0) {
            value = this.bb.getShort(light_cone + this.bb_pos);
        } else {
            value = 0;
        }
        return value;
    }

    public final EventEntry getEvent(int j) {
        EventEntry event = null;
        int light_cone = __offset(12);
        if (light_cone != 0) {
            EventEntry evt = new EventEntry();
            evt.__assign(__indirect(__vector(light_cone) + (j * 4)), this.bb);
            event = evt;
        }
        return event;
    }

    public final int getEntryCount() {
        int length;
        int light_cone = __offset(12);
        if (light_cone != 0) {
            length = __vector_len(light_cone);
        } else {
            length = 0;
        }
        return length;
    }

    public final long getTimestamp() {
        long j;
        int light_cone = __offset(16);
        if (light_cone != 0) {
            j = this.bb.getLong(light_cone + this.bb_pos);
        } else {
            j = 0;
        }
        return j;
    }

    public final RefundResult getRefund(int j) {
        RefundResult product = null;
        int light_cone = __offset(10);
        if (light_cone != 0) {
            RefundResult obj = new RefundResult();
            obj.init(__indirect(__vector(light_cone) + (j * 4)), this.bb);
            product = obj;
        }
        return product;
    }

    public final int getRefundCount() {
        int length;
        int light_cone = __offset(10);
        if (light_cone != 0) {
            length = __vector_len(light_cone);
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
