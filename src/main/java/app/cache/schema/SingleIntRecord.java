/*
 * Writes a one-slot table whose single field is stored through addOffset. It has no reader.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class SingleIntRecord extends Table {

  public static int createSingleIntRecord(FlatBufferBuilder builder,
      int value) {
    builder.startTable(1);
    SingleIntRecord.addValue(builder, value);
    return SingleIntRecord.endSingleIntRecord(builder);
  }

  public static void addValue(FlatBufferBuilder builder, int value) {
    // value must be an offset already returned by this builder. A value of 0 leaves the slot
    // empty.
    builder.addOffset(0, value, 0);
  }
  public static int endSingleIntRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
