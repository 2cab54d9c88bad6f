/*
 * Reads and writes a three-slot FlatBuffers root table: slot 0 is a string, slot 1 a vector of
 * longs and slot 2 a vector of ints. getRootAsRootTable locates the table in a buffer, and the
 * getters read slots through vtable offsets. create and the vector helpers build the same layout
 * in a FlatBufferBuilder.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class RootTable extends Table {
  public static RootTable getRootAsRootTable(ByteBuffer _bb) { return getRootAsRootTable(_bb, new RootTable()); }
  /**
   * Forces little-endian order on the caller's buffer, then adds the 4-byte root offset stored at
   * the current position to that position. If position 16 holds 24, the table starts at 40.
   * Passing an existing obj reuses it.
   */
  public static RootTable getRootAsRootTable(ByteBuffer _bb, RootTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public RootTable init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * Vtable offset 4 is slot 0, 6 is slot 1 and 8 is slot 2. __offset returns 0 for an unwritten
   * slot, so absent fields read as null or 0.
   */
  public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public int getItemsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  /**
   * j must lie between 0 and getItemsLength() minus 1. The element address is the vector start
   * plus j times 8.
   */
  public long getItems(int j) { int o = __offset(6); return o != 0 ? bb.getLong(__vector(o) + j * 8) : 0; }
  public int getIntsLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
  public int getInts(int j) { int o = __offset(8); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }

  public static int create(FlatBufferBuilder builder, int field0, int field1, int field2) {
    builder.startTable(3);
    addSlot2(builder, field2);
    addSlot1(builder, field1);
    addSlot0(builder, field0);
    return end(builder);
  }

  public static void addSlot1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  public static void addSlot2(FlatBufferBuilder builder, int field2) { builder.addOffset(2, field2, 0); }
  public static int createIntVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createLongVector(FlatBufferBuilder builder, long[] data) { builder.startVector(8, data.length, 8); for (int i = data.length - 1; i >= 0; i--) builder.addLong(data[i]); return builder.endVector(); }
  public static void addSlot0(FlatBufferBuilder builder, int field0) { builder.addOffset(0, field0, 0); }
  public static int end(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
