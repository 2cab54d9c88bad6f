/*
 * Writes a three-slot FlatBuffers table with offsets in slots 0 and 1 and a byte in slot 2. create
 * adds the byte last, after both 4-byte offsets, and end returns the finished table's offset.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class ThreeFieldRecord extends Table {
  public static int create(FlatBufferBuilder builder, int field0, int field1, byte field2) {
    builder.startTable(3);
    addSlot1(builder, field1);
    addSlot0(builder, field0);
    addSlot2(builder, field2);
    return end(builder);
  }

  /**
   * A 0 byte matches the default and is not written.
   */
  public static void addSlot2(FlatBufferBuilder builder, byte field2) { builder.addByte(2, field2, 0); }
  public static void addSlot1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  public static void addSlot0(FlatBufferBuilder builder, int field0) { builder.addOffset(0, field0, 0); }
  public static int end(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
