package app.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class Item extends Table {
  public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String getKey() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }

  public Item init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }
}
