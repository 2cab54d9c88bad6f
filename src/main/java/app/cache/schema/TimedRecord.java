/*
 * Writes a 17-slot FlatBuffers table: slots 11 and 12 are longs, slot 2 is a raw int, slot 14 is a
 * byte, and every other slot is an offset. create orders the adds by size, putting 8-byte longs
 * first, then 4-byte values, then the byte, so each value meets its alignment with the least
 * padding. createIntVector builds an offset vector that must exist before create is called.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class TimedRecord extends Table {
  /**
   * Offset arguments, including vectors from createIntVector, must be built before this call
   * because nothing else may be built while the table is open. A 0 for any argument omits that
   * slot.
   */
  public static int create(FlatBufferBuilder builder, int field0, int field1, int field2, int field3, int field4, int field5, int field6, int field7, int field8, int field9, int field10, long field11, long field12, int field13, byte field14, int field15, int field16) {
    builder.startTable(17);
    // Longs go first because the builder aligns to 8 before each one. With only 8-byte values
    // written so far nothing needs padding, but adding them after a 4-byte value could cost 4
    // bytes.
    addSlot12(builder, field12);
    addSlot11(builder, field11);
    addSlot16(builder, field16);
    addSlot15(builder, field15);
    addSlot13(builder, field13);
    addSlot10(builder, field10);
    addSlot9(builder, field9);
    addSlot8(builder, field8);
    addSlot7(builder, field7);
    addSlot6(builder, field6);
    addSlot5(builder, field5);
    addSlot4(builder, field4);
    addSlot3(builder, field3);
    addSlot2(builder, field2);
    addSlot1(builder, field1);
    addSlot0(builder, field0);
    addSlot14(builder, field14);
    return end(builder);
  }

  public static void addSlot6(FlatBufferBuilder builder, int field6) { builder.addOffset(6, field6, 0); }
  public static void addSlot15(FlatBufferBuilder builder, int field15) { builder.addOffset(15, field15, 0); }
  /**
   * 0L matches the default and is not written unless the builder forces defaults.
   */
  public static void addSlot11(FlatBufferBuilder builder, long field11) { builder.addLong(11, field11, 0L); }
  public static void addSlot13(FlatBufferBuilder builder, int field13) { builder.addOffset(13, field13, 0); }
  public static void addSlot5(FlatBufferBuilder builder, int field5) { builder.addOffset(5, field5, 0); }
  public static void addSlot2(FlatBufferBuilder builder, int field2) { builder.addInt(2, field2, 0); }
  public static void addSlot9(FlatBufferBuilder builder, int field9) { builder.addOffset(9, field9, 0); }
  public static void addSlot4(FlatBufferBuilder builder, int field4) { builder.addOffset(4, field4, 0); }
  public static void addSlot8(FlatBufferBuilder builder, int field8) { builder.addOffset(8, field8, 0); }
  /**
   * Elements are added with addOffset, so data must hold offsets returned by this builder rather
   * than plain numbers. They are pushed last to first so that data[0] becomes element 0.
   */
  public static int createIntVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addSlot0(FlatBufferBuilder builder, int field0) { builder.addOffset(0, field0, 0); }
  public static void addSlot16(FlatBufferBuilder builder, int field16) { builder.addOffset(16, field16, 0); }
  public static void addSlot7(FlatBufferBuilder builder, int field7) { builder.addOffset(7, field7, 0); }
  public static void addSlot14(FlatBufferBuilder builder, byte field14) { builder.addByte(14, field14, 0); }
  public static void addSlot12(FlatBufferBuilder builder, long field12) { builder.addLong(12, field12, 0L); }
  public static void addSlot3(FlatBufferBuilder builder, int field3) { builder.addOffset(3, field3, 0); }
  public static int end(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addSlot1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  public static void addSlot10(FlatBufferBuilder builder, int field10) { builder.addOffset(10, field10, 0); }
}
