/*
 * Builds a five-slot table of three byte fields and two reference fields on a FlatBufferBuilder.
 * Callers either make one createByteRecord call or call startTable(5), the add methods and
 * endByteRecord in that order. No read accessors are declared, so the table can only be written
 * here.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class ByteRecord extends Table {

  public static int createByteRecord(FlatBufferBuilder builder,
      byte first,
      byte second,
      int count,
      byte third,
      int total) {
    builder.startTable(5);
    // The two addOffset fields are added before the three bytes so that wider values are placed
    // first and less padding is needed. Each addOffset argument must be an offset this builder
    // already returned, because the builder stores it as a relative reference.
    ByteRecord.addTotal(builder, total);
    ByteRecord.addCount(builder, count);
    ByteRecord.addThird(builder, third);
    ByteRecord.addSecond(builder, second);
    ByteRecord.addFirst(builder, first);
    return ByteRecord.endByteRecord(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, byte first) {
    builder.addByte(0, first, 0);
  }
  public static void addSecond(FlatBufferBuilder builder, byte second) {
    builder.addByte(1, second, 0);
  }
  public static void addCount(FlatBufferBuilder builder, int count) {
    builder.addOffset(2, count, 0);
  }
  public static void addThird(FlatBufferBuilder builder, byte third) {
    builder.addByte(3, third, 0);
  }
  public static void addTotal(FlatBufferBuilder builder, int total) {
    builder.addOffset(4, total, 0);
  }
  public static int endByteRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
