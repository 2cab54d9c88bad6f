/*
 * Writes a three-slot table of two reference fields and one plain int. There is no reader, and
 * fields are added in reverse slot order.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class TripleRecord extends Table {

  public static int createTripleRecord(FlatBufferBuilder builder,
      int first,
      int second,
      int third) {
    builder.startTable(3);
    // third is stored as a raw int, while first and second go through addOffset and must be
    // offsets this builder already produced. Any of them equal to 0 is left out of the table.
    TripleRecord.addThird(builder, third);
    TripleRecord.addSecond(builder, second);
    TripleRecord.addFirst(builder, first);
    return TripleRecord.endTripleRecord(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) {
    builder.addOffset(0, first, 0);
  }
  public static void addSecond(FlatBufferBuilder builder, int second) {
    builder.addOffset(1, second, 0);
  }
  public static void addThird(FlatBufferBuilder builder, int third) {
    builder.addInt(2, third, 0);
  }
  public static int endTripleRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
