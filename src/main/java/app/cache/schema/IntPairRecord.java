/*
 * Writes a two-slot table whose two fields are both stored as references via addOffset. Only a
 * builder path exists, and there is no reader.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class IntPairRecord extends Table {

  public static int createIntPairRecord(FlatBufferBuilder builder,
      int first,
      int second) {
    builder.startTable(2);
    IntPairRecord.addSecond(builder, second);
    IntPairRecord.addFirst(builder, first);
    return IntPairRecord.endIntPairRecord(builder);
  }

  /**
   * first must be an offset this builder already produced. A value of 0 equals the default and
   * leaves slot 0 out of the table.
   */
  public static void addFirst(FlatBufferBuilder builder, int first) {
    builder.addOffset(0, first, 0);
  }
  public static void addSecond(FlatBufferBuilder builder, int second) {
    builder.addOffset(1, second, 0);
  }
  public static int endIntPairRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
