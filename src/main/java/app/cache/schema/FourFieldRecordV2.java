/*
 * Writes a four-slot FlatBuffers table with an int in slot 0, offsets in slots 1 and 2, and a byte
 * in slot 3. create adds the 4-byte values before the byte so no padding falls between them, and
 * end closes the table and returns its offset.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class FourFieldRecordV2 extends Table {
  public static int create(FlatBufferBuilder builder, int field0, int field1, int field2, byte field3) {
    builder.startTable(4);
    addSlot2(builder, field2);
    addSlot1(builder, field1);
    addSlot0(builder, field0);
    addSlot3(builder, field3);
    return end(builder);
  }

  /**
   * A 0 byte equals the default, so it is skipped unless the builder forces defaults, and readers
   * cannot tell 0 from absent.
   */
  public static void addSlot3(FlatBufferBuilder builder, byte field3) { builder.addByte(3, field3, 0); }
  public static void addSlot2(FlatBufferBuilder builder, int field2) { builder.addOffset(2, field2, 0); }
  public static void addSlot0(FlatBufferBuilder builder, int field0) { builder.addInt(0, field0, 0); }
  public static void addSlot1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  public static int end(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
