/*
 * FlatBuffers table builder with four offset fields in vtable slots 0 to 3. createRecordTable
 * starts a four-slot table, adds the fields from slot 3 down to 0 and ends it, returning the
 * table's offset. Each addField must be called between startTable and endTable. An offset equal to
 * the default 0 is omitted unless the builder forces defaults.
 */
package app.schema.table;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable extends Table {

  public static void addField3(FlatBufferBuilder builder, final int field) { builder.addOffset(3, field, 0); }
  public static int endRecordTable(FlatBufferBuilder builder) { return builder.endTable(); }

  public static void addField2(FlatBufferBuilder builder, final int field) { builder.addOffset(2, field, 0); }

  public static int createRecordTable(FlatBufferBuilder builder, final int field0, final int field1,
                               final int field2, final int field3) {
    builder.startTable(4);
    addField3(builder, field3);
    addField2(builder, field2);
    addField1(builder, field1);
    addField0(builder, field0);
    return endRecordTable(builder);
  }

  public static void addField0(FlatBufferBuilder builder, final int field) { builder.addOffset(0, field, 0); }

  public static void addField1(FlatBufferBuilder builder, final int field) { builder.addOffset(1, field, 0); }
}
