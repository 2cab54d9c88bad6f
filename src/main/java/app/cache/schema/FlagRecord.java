package app.cache.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A device-info data row's table, as the record store reads it back for upload (its fields are read by no file). */
@SuppressWarnings("unused")
public final class FlagRecord extends Table {
  public static FlagRecord getRootAsFlagRecord(ByteBuffer _bb) { return getRootAsFlagRecord(_bb, new FlagRecord()); }
  public static FlagRecord getRootAsFlagRecord(ByteBuffer _bb, FlagRecord obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public FlagRecord init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }
}
