/*
 * Writes a five-slot FlatBuffers table into a caller's FlatBufferBuilder and has no readers. Slots
 * 0 and 3 take raw ints, and slots 1, 2 and 4 take offsets of objects already built in the same
 * builder.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class FiveFieldRecord extends Table {
  /**
   * Any offset passed here must be built before this call, because nothing else may be built while
   * the table is open. A 0 argument leaves its slot unwritten.
   */
  public static int create(FlatBufferBuilder builder, int field0, int field1, int field2, int field3, int field4) {
    builder.startTable(5);
    addSlot4(builder, field4);
    addSlot3(builder, field3);
    addSlot2(builder, field2);
    addSlot1(builder, field1);
    addSlot0(builder, field0);
    return end(builder);
  }

  public static void addSlot3(FlatBufferBuilder builder, int field3) { builder.addInt(3, field3, 0); }
  public static void addSlot0(FlatBufferBuilder builder, int field0) { builder.addInt(0, field0, 0); }
  public static void addSlot2(FlatBufferBuilder builder, int field2) { builder.addOffset(2, field2, 0); }
  public static void addSlot1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  public static int end(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addSlot4(FlatBufferBuilder builder, int field4) { builder.addOffset(4, field4, 0); }
}
