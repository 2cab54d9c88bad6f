package app.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Group2 extends Table {
  public static Group2 getRootAsGroup2(ByteBuffer _bb) {
    return getRootAsGroup2(_bb, new Group2());
  }
  public static Group2 getRootAsGroup2(ByteBuffer _bb, Group2 obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public Group2 init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }
  public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public short getStatus() { int o = __offset(6); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public Item getItems(int j) { return getItems(new Item(), j); }
  public Item getItems(Item obj, int j) { int o = __offset(8); return o != 0 ? obj.init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int getItemsLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
  public String getLabel() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public int getCount() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
