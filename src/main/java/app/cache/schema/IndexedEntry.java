/*
 * Writes and reads a three-slot FlatBuffers table: a 32-bit number in slot 0, a string in slot 1
 * and a 64-bit number in slot 2. createIndexedEntry builds it in one call. On a finished buffer,
 * field4(), field6() and field8() read slots 0, 1 and 2, giving 0 or null when a slot is absent.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IndexedEntry extends Table {
  public static IndexedEntry getRootAsIndexedEntry(ByteBuffer _bb) { return getRootAsIndexedEntry(_bb, new IndexedEntry()); }
  public static IndexedEntry getRootAsIndexedEntry(ByteBuffer _bb, IndexedEntry obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public IndexedEntry init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public String field6() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public long field8() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public int field4() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public static int createIndexedEntry(FlatBufferBuilder builder, int field0, int field1, long field2) {
    builder.startTable(3);
    // The 64-bit value is added first to limit padding. The string must already be in the builder,
    // because nothing else can be written while the table is open.
    addField2(builder, field2);
    addField1(builder, field1);
    addField0(builder, field0);
    return endIndexedEntry(builder);
  }

  public static void addField2(FlatBufferBuilder builder, long field2) {
    builder.addLong(2, field2, 0);
  }
  public static void addField1(FlatBufferBuilder builder, int field1) {
    builder.addOffset(1, field1, 0);
  }
  public static void addField0(FlatBufferBuilder builder, int field0) {
    builder.addInt(0, field0, 0);
  }
  public static int endIndexedEntry(FlatBufferBuilder builder) {
    return builder.endTable();
  }
}
