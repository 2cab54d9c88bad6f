/*
 * Writes and reads a seven-slot FlatBuffers table holding two strings, three 64-bit numbers and
 * two 32-bit numbers. createDatabaseHelper fills all slots in one FlatBufferBuilder table.
 * getRootAsDatabaseHelper places a view on a finished buffer, and the fieldN accessors read
 * through it. Each fieldN() reads slot (N - 4) / 2 and returns null or 0 when that slot's vtable
 * entry is zero.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class DatabaseHelper extends Table {
  public static DatabaseHelper getRootAsDatabaseHelper(ByteBuffer _bb) { return getRootAsDatabaseHelper(_bb, new DatabaseHelper()); }
  /**
   * Sets the caller's buffer to little-endian. It then adds the 32-bit root offset stored at the
   * current position to that position, so data that starts partway into the buffer still resolves.
   */
  public static DatabaseHelper getRootAsDatabaseHelper(ByteBuffer _bb, DatabaseHelper obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public DatabaseHelper init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public String field16() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public String field4() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public int field14() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public long field8() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public long field6() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public long field10() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public int field12() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public static int createDatabaseHelper(FlatBufferBuilder builder, int field0Offset,
      long field6, long field6part2, long field8, int field10, int field12, int field14) {
    builder.startTable(7);
    // Slots follow the add method, not the parameter name: the value named field8 goes to slot 3
    // and is read back by field10(). The three longs go in first so the builder pads less.
    addField3(builder, field8);
    addField2(builder, field6part2);
    addField1(builder, field6);
    addField6(builder, field14);
    addField5(builder, field12);
    addField4(builder, field10);
    addField0(builder, field0Offset);
    return endDatabaseHelper(builder);
  }

  public static void addField5(FlatBufferBuilder builder, int field12) {
    builder.addInt(5, field12, 0);
  }
  public static void addField6(FlatBufferBuilder builder, int field14) {
    builder.addOffset(6, field14, 0);
  }
  public static void addField2(FlatBufferBuilder builder, long field6part2) {
    builder.addLong(2, field6part2, 0);
  }
  public static void addField3(FlatBufferBuilder builder, long field8) {
    builder.addLong(3, field8, 0);
  }
  public static void addField1(FlatBufferBuilder builder, long field6) {
    builder.addLong(1, field6, 0);
  }
  public static void addField4(FlatBufferBuilder builder, int field10) {
    builder.addInt(4, field10, 0);
  }
  public static void addField0(FlatBufferBuilder builder, int field0Offset) {
    builder.addOffset(0, field0Offset, 0);
  }
  public static int endDatabaseHelper(FlatBufferBuilder builder) {
    return builder.endTable();
  }
}
