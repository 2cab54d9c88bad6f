/*
 * Reads the key and name strings of a table found at the root of a ByteBuffer. getRootAsRecord
 * sets little-endian order and adds the root offset stored at the buffer's position to that
 * position, and init lets one Record be reused. Either getter returns null when its field was not
 * written.
 */
package gen.schema.model.records;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Record extends Table {

  public static Record getRootAsRecord(ByteBuffer _bb) {
    return getRootAsRecord(_bb, new Record());
  }

  public static Record getRootAsRecord(ByteBuffer _bb,
      Record obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public Record init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }

  public String getName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }

  public String getKey() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
}
