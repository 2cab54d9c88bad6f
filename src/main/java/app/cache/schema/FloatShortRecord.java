/*
 * Writes a two-slot table that holds a float ratio and a reference to a vector of shorts. No
 * reader is declared. createShortsVector must run before createFloatShortRecord, because the
 * vector has to be complete before the table is opened.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class FloatShortRecord extends Table {

  public static int createFloatShortRecord(FlatBufferBuilder builder,
      float ratio,
      int shortsOffset) {
    builder.startTable(2);
    FloatShortRecord.addShorts(builder, shortsOffset);
    FloatShortRecord.addRatio(builder, ratio);
    return FloatShortRecord.endFloatShortRecord(builder);
  }

  public static void addRatio(FlatBufferBuilder builder, float ratio) {
    builder.addFloat(0, ratio, 0.0);
  }
  public static void addShorts(FlatBufferBuilder builder, int shortsOffset) {
    builder.addOffset(1, shortsOffset, 0);
  }
  /**
   * Opens a vector of 2-byte elements aligned to 2. The loop pushes them last to first because the
   * builder fills its buffer back to front: {1, 2, 3} is added as 3, 2, 1 and reads back as 1, 2,
   * 3. An empty array gives a zero-length vector.
   */
  public static int createShortsVector(FlatBufferBuilder builder, short[] data) {
    builder.startVector(2, data.length, 2);
    for (int i = data.length - 1; i >= 0; i--) builder.addShort(data[i]);
    return builder.endVector();
  }
  public static int endFloatShortRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
