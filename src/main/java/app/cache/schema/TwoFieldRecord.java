/*
 * Writes a two-slot FlatBuffers table holding an offset in slot 0 and a raw int in slot 1. create
 * adds slot 1 first and end returns the table offset. A 0 argument leaves its slot unwritten.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class TwoFieldRecord extends Table {
  public static int create(FlatBufferBuilder builder, int field0, int field1) {
    builder.startTable(2);
    addSlot1(builder, field1);
    addSlot0(builder, field0);
    return end(builder);
  }

  public static void addSlot0(FlatBufferBuilder builder, int field0) { builder.addOffset(0, field0, 0); }
  public static void addSlot1(FlatBufferBuilder builder, int field1) { builder.addInt(1, field1, 0); }
  public static int end(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
