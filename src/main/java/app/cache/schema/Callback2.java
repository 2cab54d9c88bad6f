/*
 * Writes a seven-slot FlatBuffers table into a builder: slot 0 takes a 64-bit number and slots 1
 * to 6 take offsets of objects already written there. createCallback2 opens the table, fills every
 * slot and closes it in one call, then returns the new table's offset.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Callback2 extends Table {
  public static int createCallback2(FlatBufferBuilder builder, long field0, int field1, int field2, int field3, int field4, int field5,
      int field6) {
    builder.startTable(7);
    // The 8-byte field goes in first so the builder pads less for alignment. An argument of 0
    // matches the default and is normally not stored, so that slot reads back as absent.
    addField0(builder, field0);
    addField6(builder, field6);
    addField5(builder, field5);
    addField4(builder, field4);
    addField3(builder, field3);
    addField2(builder, field2);
    addField1(builder, field1);
    return endCallback2(builder);
  }
  public static void addField3(FlatBufferBuilder builder, int field3) { builder.addOffset(3, field3, 0); }
  public static void addField6(FlatBufferBuilder builder, int field6) { builder.addOffset(6, field6, 0); }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  public static void addField2(FlatBufferBuilder builder, int field2) { builder.addOffset(2, field2, 0); }
  public static void addField0(FlatBufferBuilder builder, long field0) { builder.addLong(0, field0, 0L); }
  public static void addField5(FlatBufferBuilder builder, int field5) { builder.addOffset(5, field5, 0); }
  public static int endCallback2(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addField4(FlatBufferBuilder builder, int field4) { builder.addOffset(4, field4, 0); }
}
