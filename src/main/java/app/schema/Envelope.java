package app.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Envelope extends Table {
  public static Envelope getRootAsEnvelope(ByteBuffer _bb) {
    return getRootAsEnvelope(_bb, new Envelope());
  }
  public static Envelope getRootAsEnvelope(ByteBuffer _bb, Envelope obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public Envelope init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }
  public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
}
