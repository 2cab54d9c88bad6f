package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class IntPairRecord extends Table {

  public static int createIntPairRecord(FlatBufferBuilder builder,
      int first,
      int second) {
    builder.तपउ(2);
    IntPairRecord.addSecond(builder, second);
    IntPairRecord.addFirst(builder, first);
    return IntPairRecord.endIntPairRecord(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) {
    builder.ररका्(0, first, 0);
  }
  public static void addSecond(FlatBufferBuilder builder, int second) {
    builder.ररका्(1, second, 0);
  }
  public static int endIntPairRecord(FlatBufferBuilder builder) {
    int o = builder.रर();
    return o;
  }
}
