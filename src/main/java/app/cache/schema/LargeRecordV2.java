/*
 * Writes a 29-slot FlatBuffers table in which every slot holds an offset except 14, 15, 16, 17 and
 * 23, which hold single bytes. Nested objects, strings and vectors, including those from the three
 * vector helpers, must be finished first and their offsets passed to create. create opens the
 * table, adds all slots and returns the offset from end. Each vector helper reserves room with
 * startVector, then pushes elements last to first, because the builder grows toward lower
 * addresses, so data[0] ends up as element 0.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class LargeRecordV2 extends Table {
  /**
   * Building anything between startTable and endTable fails the builder's nesting check, so every
   * offset argument must already be complete. A 0 for any argument leaves that slot out of the
   * table.
   */
  public static int create(FlatBufferBuilder builder, int field0, int field1, int field2, int field3, int field4, int field5, int field6, int field7, int field8, int field9, int field10, int field11, int field12, int field13, byte field14, byte field15, byte field16, byte field17, int field18, int field19, int field20, int field21, int field22, byte field23, int field24, int field25, int field26, int field27, int field28) {
    // The count must cover slot indexes 0 through 28, so every addSlot index here has to stay
    // below 29.
    builder.startTable(29);
    // All 4-byte offsets go in first, from slot 28 downward, and the five byte slots go in last.
    // Grouping by size keeps padding out from between the 4-byte values.
    addSlot28(builder, field28);
    addSlot27(builder, field27);
    addSlot26(builder, field26);
    addSlot25(builder, field25);
    addSlot24(builder, field24);
    addSlot22(builder, field22);
    addSlot21(builder, field21);
    addSlot20(builder, field20);
    addSlot19(builder, field19);
    addSlot18(builder, field18);
    addSlot13(builder, field13);
    addSlot12(builder, field12);
    addSlot11(builder, field11);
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
    // The bytes follow every 4-byte value. Adding one earlier would make the next 4-byte add pad
    // by up to three bytes to regain alignment.
    addSlot23(builder, field23);
    addSlot17(builder, field17);
    addSlot16(builder, field16);
    addSlot15(builder, field15);
    addSlot14(builder, field14);
    return end(builder);
  }

  public static void addSlot24(FlatBufferBuilder builder, int field24) { builder.addOffset(24, field24, 0); }
  public static void addSlot20(FlatBufferBuilder builder, int field20) { builder.addOffset(20, field20, 0); }
  public static void addSlot16(FlatBufferBuilder builder, byte field16) { builder.addByte(16, field16, 0); }
  public static void addSlot17(FlatBufferBuilder builder, byte field17) { builder.addByte(17, field17, 0); }
  public static void addSlot6(FlatBufferBuilder builder, int field6) { builder.addOffset(6, field6, 0); }
  public static void addSlot15(FlatBufferBuilder builder, byte field15) { builder.addByte(15, field15, 0); }
  public static void addSlot11(FlatBufferBuilder builder, int field11) { builder.addOffset(11, field11, 0); }
  public static void addSlot8(FlatBufferBuilder builder, int field8) { builder.addOffset(8, field8, 0); }
  public static void addSlot22(FlatBufferBuilder builder, int field22) { builder.addOffset(22, field22, 0); }
  public static void addSlot25(FlatBufferBuilder builder, int field25) { builder.addOffset(25, field25, 0); }
  public static void addSlot4(FlatBufferBuilder builder, int field4) { builder.addOffset(4, field4, 0); }
  public static void addSlot5(FlatBufferBuilder builder, int field5) { builder.addOffset(5, field5, 0); }
  /**
   * Elements are offsets, because addOffset(int) rewrites each absolute offset as one relative to
   * its own position, so data must hold offsets returned earlier by this builder. startVector(4,
   * n, 4) reserves n 4-byte elements at 4-byte alignment, and an empty array yields a valid
   * zero-length vector.
   */
  public static int createIntVectorA(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addSlot23(FlatBufferBuilder builder, byte field23) { builder.addByte(23, field23, 0); }
  public static void addSlot21(FlatBufferBuilder builder, int field21) { builder.addOffset(21, field21, 0); }
  public static void addSlot3(FlatBufferBuilder builder, int field3) { builder.addOffset(3, field3, 0); }
  public static void addSlot2(FlatBufferBuilder builder, int field2) { builder.addOffset(2, field2, 0); }
  public static void addSlot1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  public static void addSlot0(FlatBufferBuilder builder, int field0) { builder.addOffset(0, field0, 0); }
  public static void addSlot13(FlatBufferBuilder builder, int field13) { builder.addOffset(13, field13, 0); }
  public static void addSlot9(FlatBufferBuilder builder, int field9) { builder.addOffset(9, field9, 0); }
  public static void addSlot26(FlatBufferBuilder builder, int field26) { builder.addOffset(26, field26, 0); }
  public static void addSlot19(FlatBufferBuilder builder, int field19) { builder.addOffset(19, field19, 0); }
  /**
   * Unlike A and B, this helper stores elements as raw ints, keeping values as given. For data {7,
   * 9} the loop pushes 9 and then 7, leaving 7 at index 0.
   */
  public static int createIntVectorC(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  /**
   * Uses the same layout as createIntVectorA: each element must be an offset to an object already
   * in this builder.
   */
  public static int createIntVectorB(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addSlot27(FlatBufferBuilder builder, int field27) { builder.addOffset(27, field27, 0); }
  public static void addSlot14(FlatBufferBuilder builder, byte field14) { builder.addByte(14, field14, 0); }
  public static void addSlot28(FlatBufferBuilder builder, int field28) { builder.addOffset(28, field28, 0); }
  public static void addSlot7(FlatBufferBuilder builder, int field7) { builder.addOffset(7, field7, 0); }
  public static void addSlot10(FlatBufferBuilder builder, int field10) { builder.addOffset(10, field10, 0); }
  public static void addSlot12(FlatBufferBuilder builder, int field12) { builder.addOffset(12, field12, 0); }
  public static void addSlot18(FlatBufferBuilder builder, int field18) { builder.addOffset(18, field18, 0); }
  /**
   * endTable writes the vtable for the slots added since startTable and returns the table's
   * offset. That offset is what a parent table's offset slot takes.
   */
  public static int end(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
