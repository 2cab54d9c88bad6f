/*
 * Writes a two-slot table holding two plain ints, start and end. There is no reader, and nothing
 * here checks how start and end relate.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class RangeRecord extends Table {

  public static int createRangeRecord(FlatBufferBuilder builder,
      int start,
      int end) {
    builder.startTable(2);
    // Both values use default 0, so a range like start 0, end 10 stores only end. A reader would
    // still see 0 for the missing start.
    RangeRecord.addEnd(builder, end);
    RangeRecord.addStart(builder, start);
    return RangeRecord.endRangeRecord(builder);
  }

  public static void addStart(FlatBufferBuilder builder, int start) {
    builder.addInt(0, start, 0);
  }
  public static void addEnd(FlatBufferBuilder builder, int end) {
    builder.addInt(1, end, 0);
  }
  public static int endRangeRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
