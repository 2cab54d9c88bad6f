/*
 * Writes a FlatBuffers table of 47 slots into a FlatBufferBuilder, and builds the vectors that its
 * offset fields can point to. Callers first create any strings, vectors or subtables and keep
 * their offsets. They then either pass every value to createConfig, or call
 * builder.startTable(47), the addFieldN methods they need, and endConfig. Each addFieldN stores
 * one value in slot N, and the builder leaves out a value equal to its default of 0 or false
 * unless it was told to force defaults. The int that createConfig or endConfig returns is the
 * table's offset, used by a parent table or to finish the buffer.
 */
package gen.schema.model.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Config extends Table {

  /**
   * Slot 23 holds an offset, which the builder turns into a distance relative to the field's own
   * position; passing 0 writes nothing to the slot.
   */
  public static void addField23(FlatBufferBuilder builder, int value) {
          builder.addOffset(23, value, 0);
  }

  public static void addField27(FlatBufferBuilder builder, boolean field27) {
          builder.addBoolean(27, field27, false);
  }

  /**
   * Slot 30 keeps the int as a plain 4-byte scalar rather than an offset, so the value is stored
   * exactly as given.
   */
  public static void addField30(FlatBufferBuilder builder, int value) {
          builder.addInt(30, value, 0);
  }

  public static void addField37(FlatBufferBuilder builder, long value) {
          builder.addLong(37, value, 0L);
  }

  public static void addField42(FlatBufferBuilder builder, int value) {
          builder.addOffset(42, value, 0);
  }

  /**
   * Writes data as a vector of 4-byte offsets, each made relative to its own position, and returns
   * the vector's offset. Every entry must name an object already written, and an empty array gives
   * a vector of length 0.
   */
  public static int createIntVector(FlatBufferBuilder builder, int[] data) {
          builder.startVector(4, data.length, 4);
    // The builder grows from the end of its buffer backwards, so elements are added last to first;
    // for data {a, b, c} it adds c, b, a, and a reader then finds a at index 0.
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  /**
   * The default passed is the int 0, so a short equal to 0 is left out.
   */
  public static void addField44(FlatBufferBuilder builder, short value) {
          builder.addShort(44, value, 0);
  }

  public static void addField5(FlatBufferBuilder builder, int value) {
          builder.addOffset(5, value, 0);
  }

  public static void addField4(FlatBufferBuilder builder, int value) {
          builder.addOffset(4, value, 0);
  }

  public static void addField35(FlatBufferBuilder builder, int value) {
          builder.addOffset(35, value, 0);
  }

  public static void addField16(FlatBufferBuilder builder, int value) {
          builder.addOffset(16, value, 0);
  }

  /**
   * fieldN goes to slot N. Offset arguments must already be written, because no other object may
   * be started between startTable and endTable.
   */
  public static int createConfig(FlatBufferBuilder builder,
      int field0, int field1, long field2, short field3,
      int field4, int field5, int field6, int field7,
      int field8, long field9, long field10, int field11,
      int field12, int field13, int field14, int field15,
      int field16, int field17, long field18, int field19,
      short field20, int field21, int field22, int field23,
      boolean field24, boolean field25, boolean field26, boolean field27,
      boolean field28, boolean field29, int field30, int field31,
      int field32, int field33, int field34, int field35,
      int field36, long field37, long field38, int field39,
      int field40, short field41, int field42, int field43,
      short field44, int field45, boolean field46) {
    // 47 slots cover indices 0 to 46, which is the highest slot added below.
    builder.startTable(47);
    // Fields are added largest first: the six longs, then the 4-byte ints and offsets, then the
    // shorts, then the booleans. Each add aligns to its own size, so this order keeps padding
    // between fields near zero. The slot numbers, not this order, decide where a reader looks for
    // each field.
    Config.addField38(builder, field38);
    Config.addField37(builder, field37);
    Config.addField18(builder, field18);
    Config.addField10(builder, field10);
    Config.addField9(builder, field9);
    Config.addField2(builder, field2);
    Config.addField45(builder, field45);
    Config.addField43(builder, field43);
    Config.addField42(builder, field42);
    Config.addField40(builder, field40);
    Config.addField39(builder, field39);
    Config.addField36(builder, field36);
    Config.addField35(builder, field35);
    Config.addField34(builder, field34);
    Config.addField33(builder, field33);
    Config.addField32(builder, field32);
    Config.addField31(builder, field31);
    Config.addField30(builder, field30);
    Config.addField23(builder, field23);
    Config.addField22(builder, field22);
    Config.addField21(builder, field21);
    Config.addField19(builder, field19);
    Config.addField17(builder, field17);
    Config.addField16(builder, field16);
    Config.addField15(builder, field15);
    Config.addField14(builder, field14);
    Config.addField13(builder, field13);
    Config.addField12(builder, field12);
    Config.addField11(builder, field11);
    Config.addField8(builder, field8);
    Config.addField7(builder, field7);
    Config.addField6(builder, field6);
    Config.addField5(builder, field5);
    Config.addField4(builder, field4);
    Config.addField1(builder, field1);
    Config.addField0(builder, field0);
    // The 2-byte shorts follow the 4-byte values, so they need no padding.
    Config.addField44(builder, field44);
    Config.addField41(builder, field41);
    Config.addField20(builder, field20);
    Config.addField3(builder, field3);
    // One-byte booleans come last since they need no alignment.
    Config.addField46(builder, field46);
    Config.addField29(builder, field29);
    Config.addField28(builder, field28);
    Config.addField27(builder, field27);
    Config.addField26(builder, field26);
    Config.addField25(builder, field25);
    Config.addField24(builder, field24);
    return Config.endConfig(builder);
  }

  public static void addField46(FlatBufferBuilder builder, boolean field46) {
          builder.addBoolean(46, field46, false);
  }

  /**
   * Builds the same vector as createIntVector, byte for byte, for the same input.
   */
  public static int createIntVectorAlt(FlatBufferBuilder builder, int[] data) {
          builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void addField18(FlatBufferBuilder builder, long value) {
          builder.addLong(18, value, 0L);
  }

  public static void addField33(FlatBufferBuilder builder, int value) {
          builder.addOffset(33, value, 0);
  }

  public static void addField19(FlatBufferBuilder builder, int value) {
          builder.addOffset(19, value, 0);
  }

  public static void addField32(FlatBufferBuilder builder, int value) {
          builder.addOffset(32, value, 0);
  }

  public static void addField36(FlatBufferBuilder builder, int value) {
          builder.addOffset(36, value, 0);
  }

  public static void addField24(FlatBufferBuilder builder, boolean field24) {
          builder.addBoolean(24, field24, false);
  }

  /**
   * Slot 0 is the first vtable entry, found at vtable byte offset 4 (4 + 2 × 0); slot 23 sits at 4
   * + 2 × 23 = 50.
   */
  public static void addField0(FlatBufferBuilder builder, int value) {
          builder.addOffset(0, value, 0);
  }

  public static void addField20(FlatBufferBuilder builder, short value) {
          builder.addShort(20, value, 0);
  }

  public static void addField13(FlatBufferBuilder builder, int value) {
          builder.addOffset(13, value, 0);
  }

  public static void addField21(FlatBufferBuilder builder, int value) {
          builder.addOffset(21, value, 0);
  }

  public static void addField39(FlatBufferBuilder builder, int value) {
          builder.addOffset(39, value, 0);
  }

  public static void addField8(FlatBufferBuilder builder, int value) {
          builder.addOffset(8, value, 0);
  }

  public static void addField3(FlatBufferBuilder builder, short value) {
          builder.addShort(3, value, 0);
  }

  public static void addField26(FlatBufferBuilder builder, boolean field26) {
          builder.addBoolean(26, field26, false);
  }

  public static void addField9(FlatBufferBuilder builder, long value) {
          builder.addLong(9, value, 0L);
  }

  public static void addField43(FlatBufferBuilder builder, int value) {
          builder.addOffset(43, value, 0);
  }

  public static void addField38(FlatBufferBuilder builder, long value) {
          builder.addLong(38, value, 0L);
  }

  public static void addField29(FlatBufferBuilder builder, boolean field29) {
          builder.addBoolean(29, field29, false);
  }

  public static void addField15(FlatBufferBuilder builder, int value) {
          builder.addInt(15, value, 0);
  }

  /**
   * Closes the table opened by startTable. The builder writes the vtable that maps each slot to
   * its field, reusing an identical earlier vtable when one exists, and returns the table's
   * offset.
   */
  public static int endConfig(FlatBufferBuilder builder) {
    final int o = builder.endTable();
    return o;
  }

  public static void addField10(FlatBufferBuilder builder, long value) {
          builder.addLong(10, value, 0L);
  }

  public static void addField1(FlatBufferBuilder builder, int value) {
          builder.addOffset(1, value, 0);
  }

  public static void addField34(FlatBufferBuilder builder, int value) {
          builder.addOffset(34, value, 0);
  }

  public static void addField45(FlatBufferBuilder builder, int value) {
          builder.addOffset(45, value, 0);
  }

  /**
   * Shorts are stored as values, not offsets, with 2-byte size and alignment. Like the int
   * vectors, it adds from the last element to the first, so index 0 reads data[0].
   */
  public static int createShortVector(FlatBufferBuilder builder, short[] data) {
          builder.startVector(2, data.length, 2);
    for (int i = data.length - 1; i >= 0; i--) builder.addShort(data[i]);
    return builder.endVector();
  }

  public static void addField31(FlatBufferBuilder builder, int value) {
          builder.addOffset(31, value, 0);
  }

  public static void addField2(FlatBufferBuilder builder, long value) {
          builder.addLong(2, value, 0L);
  }

  public static void addField12(FlatBufferBuilder builder, int value) {
          builder.addOffset(12, value, 0);
  }

  public static void addField6(FlatBufferBuilder builder, int value) {
          builder.addOffset(6, value, 0);
  }

  public static void addField17(FlatBufferBuilder builder, int value) {
          builder.addOffset(17, value, 0);
  }

  public static void addField41(FlatBufferBuilder builder, short value) {
          builder.addShort(41, value, 0);
  }

  public static void addField14(FlatBufferBuilder builder, int value) {
          builder.addOffset(14, value, 0);
  }

  public static void addField40(FlatBufferBuilder builder, int value) {
          builder.addOffset(40, value, 0);
  }

  /**
   * Slots 7, 15 and 30 store raw int scalars; the other int slots in this table store offsets.
   */
  public static void addField7(FlatBufferBuilder builder, int value) {
          builder.addInt(7, value, 0);
  }

  public static int createIntVectorOther(FlatBufferBuilder builder, int[] data) {
          builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void addField11(FlatBufferBuilder builder, int value) {
          builder.addOffset(11, value, 0);
  }

  public static void addField28(FlatBufferBuilder builder, boolean field28) {
          builder.addBoolean(28, field28, false);
  }

  public static void addField25(FlatBufferBuilder builder, boolean field25) {
          builder.addBoolean(25, field25, false);
  }

  public static void addField22(FlatBufferBuilder builder, int value) {
          builder.addOffset(22, value, 0);
  }
}
