/*
 * Builds a 30-slot FlatBuffers table, with no reader, and the vectors its offset slots can point
 * to. Callers first turn int arrays into vectors with the createVectorN helpers, which write
 * either offsets of earlier objects or raw 32-bit ints. They then pass the returned offsets and
 * the scalars to createTableVectors, which opens the table, adds every slot and closes it. Slots 1
 * and 27 take 32-bit ints, slots 2, 3, 20 and 29 take bytes, and all the others take offsets.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TableVectors extends Table {
  /**
   * Stores a plain 32-bit value, not an offset. A value of 0 matches the default and is normally
   * not written.
   */
  public static void addField27(FlatBufferBuilder builder, int field27) { builder.addInt(27, field27, 0); }
  public static void addField11(FlatBufferBuilder builder, int field11) { builder.addOffset(11, field11, 0); }
  public static void addField28(FlatBufferBuilder builder, int field28) { builder.addOffset(28, field28, 0); }
  public static void addField12(FlatBufferBuilder builder, int field12) { builder.addOffset(12, field12, 0); }
  /**
   * Every offset argument must come from the same builder and be created before this call, because
   * the builder refuses to start a vector or string while a table is open. Passing 0 for any
   * argument leaves that slot absent.
   */
  public static int createTableVectors(FlatBufferBuilder builder, int field0, int field1, byte field2, byte field3, int field4,
      int field5, int field6, int field7, int field8, int field9, int field10, int field11, int field12, int field13,
      int field14, int field15, int field16, int field17, int field18, int field19, byte field20, int field21,
      int field22, int field23, int field24, int field25, int field26, int field27, int field28, byte field29) {
    // The slot count 30 is the highest slot number used, 29, plus one.
    builder.startTable(30);
    // All 4-byte slots are added before the four 1-byte slots so the builder pads less. The order
    // of adds does not change where a reader finds a field, because lookup goes through the
    // vtable.
    addField28(builder, field28);
    addField27(builder, field27);
    addField26(builder, field26);
    addField25(builder, field25);
    addField24(builder, field24);
    addField23(builder, field23);
    addField22(builder, field22);
    addField21(builder, field21);
    addField19(builder, field19);
    addField18(builder, field18);
    addField17(builder, field17);
    addField16(builder, field16);
    addField15(builder, field15);
    addField14(builder, field14);
    addField13(builder, field13);
    addField12(builder, field12);
    addField11(builder, field11);
    addField10(builder, field10);
    addField9(builder, field9);
    addField8(builder, field8);
    addField7(builder, field7);
    addField6(builder, field6);
    addField5(builder, field5);
    addField4(builder, field4);
    addField1(builder, field1);
    addField0(builder, field0);
    // The byte slots come last, and a byte of 0 equals the default, so it is normally not stored.
    addField29(builder, field29);
    addField20(builder, field20);
    addField3(builder, field3);
    addField2(builder, field2);
    return endTableVectors(builder);
  }
  /**
   * Takes a Java byte, so the stored value ranges from -128 to 127.
   */
  public static void addField29(FlatBufferBuilder builder, byte field29) { builder.addByte(29, field29, 0); }
  /**
   * Writes a vector of offsets: startVector reserves 4 bytes per element at 4-byte alignment. The
   * loop runs from the last index down because the builder grows toward lower addresses, so for
   * {a, b, c} it adds c, b, a and a reader sees a, b, c. Each addOffset turns an absolute offset
   * into one relative to its own position, so every element must already be built. An empty array
   * gives a zero-length vector, and a null array throws on data.length.
   */
  public static int createVector1(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int createVector2(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int createVector3(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addField22(FlatBufferBuilder builder, int field22) { builder.addOffset(22, field22, 0); }
  public static int createVector4(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addField15(FlatBufferBuilder builder, int field15) { builder.addOffset(15, field15, 0); }
  public static void addField7(FlatBufferBuilder builder, int field7) { builder.addOffset(7, field7, 0); }
  public static void addField10(FlatBufferBuilder builder, int field10) { builder.addOffset(10, field10, 0); }
  public static void addField24(FlatBufferBuilder builder, int field24) { builder.addOffset(24, field24, 0); }
  public static int createVector5(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int createVector6(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addField6(FlatBufferBuilder builder, int field6) { builder.addOffset(6, field6, 0); }
  public static void addField18(FlatBufferBuilder builder, int field18) { builder.addOffset(18, field18, 0); }
  public static void addField25(FlatBufferBuilder builder, int field25) { builder.addOffset(25, field25, 0); }
  /**
   * Unlike the offset helpers, addInt stores each element as a raw 32-bit value with no relative
   * adjustment, so this vector holds numbers, not references. createVector9 and createVector11
   * work the same way.
   */
  public static int createVector7(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addField4(FlatBufferBuilder builder, int field4) { builder.addOffset(4, field4, 0); }
  public static void addField9(FlatBufferBuilder builder, int field9) { builder.addOffset(9, field9, 0); }
  public static int createVector8(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addOffset(0, field0, 0); }
  public static void addField8(FlatBufferBuilder builder, int field8) { builder.addOffset(8, field8, 0); }
  public static void addField5(FlatBufferBuilder builder, int field5) { builder.addOffset(5, field5, 0); }
  public static void addField2(FlatBufferBuilder builder, byte field2) { builder.addByte(2, field2, 0); }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addInt(1, field1, 0); }
  public static void addField20(FlatBufferBuilder builder, byte field20) { builder.addByte(20, field20, 0); }
  public static void addField17(FlatBufferBuilder builder, int field17) { builder.addOffset(17, field17, 0); }
  public static int createVector9(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addField23(FlatBufferBuilder builder, int field23) { builder.addOffset(23, field23, 0); }
  public static int createVector10(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addField19(FlatBufferBuilder builder, int field19) { builder.addOffset(19, field19, 0); }
  /**
   * Closes the table opened by startTable(30), writes the vtable for the slots that were added,
   * and returns the table's offset. Every add for this table must come before this call.
   */
  public static int endTableVectors(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addField3(FlatBufferBuilder builder, byte field3) { builder.addByte(3, field3, 0); }
  public static void addField16(FlatBufferBuilder builder, int field16) { builder.addOffset(16, field16, 0); }
  public static int createVector11(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createVector12(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addField26(FlatBufferBuilder builder, int field26) { builder.addOffset(26, field26, 0); }
  public static void addField21(FlatBufferBuilder builder, int field21) { builder.addOffset(21, field21, 0); }
  public static void addField13(FlatBufferBuilder builder, int field13) { builder.addOffset(13, field13, 0); }
  public static void addField14(FlatBufferBuilder builder, int field14) { builder.addOffset(14, field14, 0); }
  public static int createVector13(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int createVector14(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
}
