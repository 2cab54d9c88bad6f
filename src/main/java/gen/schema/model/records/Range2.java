/*
 * Writes a two-slot table whose slots both hold offsets to objects written earlier. createRange2
 * opens the table, adds slot 1 then slot 0, and returns the table's offset from endTable; a zero
 * offset leaves its slot out.
 */
package gen.schema.model.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Range2 extends Table {

  public static int createRange2(FlatBufferBuilder builder,
      int field0, int field1) {
    builder.startTable(2);
    Range2.addField1(builder, field1);
    Range2.addField0(builder, field0);
    return Range2.endRange2(builder);
  }

  public static void addField0(FlatBufferBuilder builder, int value) {
          builder.addOffset(0, value, 0);
  }

  public static void addField1(FlatBufferBuilder builder, int value) {
          builder.addOffset(1, value, 0);
  }

  public static int endRange2(FlatBufferBuilder builder) {
    final int o = builder.endTable();
    return o;
  }
}
