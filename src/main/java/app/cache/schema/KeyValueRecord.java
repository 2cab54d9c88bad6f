/*
 * Holds a timestamp and a string key in a two-slot FlatBuffers table. createKeyValueRecord writes
 * them, taking the key as a string offset named index, and the accessors read them from a buffer
 * opened with getRootAsKeyValueRecord.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class KeyValueRecord extends Table {
  public static KeyValueRecord getRootAsKeyValueRecord(ByteBuffer _bb) {
    return getRootAsKeyValueRecord(_bb, new KeyValueRecord());
  }
  public static KeyValueRecord getRootAsKeyValueRecord(ByteBuffer _bb, KeyValueRecord obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public KeyValueRecord init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }

  /**
   * Reads vtable entry 6, which is slot 1, the slot addIndex fills. It returns null when no string
   * was stored there.
   */
  public String key() {
    int o = __offset(6);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public long timestamp() {
    int o = __offset(4);
    return o != 0 ? bb.getLong(o + bb_pos) : 0L;
  }

  /**
   * index must be the offset of a string created on this builder before the table is opened. The
   * long is added first so that it is placed ahead of the four-byte reference.
   */
  public static int createKeyValueRecord(FlatBufferBuilder builder,
      long timestamp,
      int index) {
    builder.startTable(2);
    KeyValueRecord.addTimestamp(builder, timestamp);
    KeyValueRecord.addIndex(builder, index);
    return KeyValueRecord.endKeyValueRecord(builder);
  }

  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
    builder.addLong(0, timestamp, 0);
  }
  /**
   * addOffset turns index into a distance relative to where it is written. A 0 index is treated as
   * absent, and key() then returns null.
   */
  public static void addIndex(FlatBufferBuilder builder, int index) {
    builder.addOffset(1, index, 0);
  }
  public static int endKeyValueRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
