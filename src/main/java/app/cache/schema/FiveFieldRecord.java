package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class FiveFieldRecord extends Table {
  public static int create(FlatBufferBuilder builder, int field0, int field1, int field2, int field3, int field4) {
    builder.तपउ(5);
    addSlot4(builder, field4);
    addSlot3(builder, field3);
    addSlot2(builder, field2);
    addSlot1(builder, field1);
    addSlot0(builder, field0);
    return end(builder);
  }

  public static void addSlot3(FlatBufferBuilder builder, int field3) { builder.रशराकाा(3, field3, 0); }
  public static void addSlot0(FlatBufferBuilder builder, int field0) { builder.रशराकाा(0, field0, 0); }
  public static void addSlot2(FlatBufferBuilder builder, int field2) { builder.ररका्(2, field2, 0); }
  public static void addSlot1(FlatBufferBuilder builder, int field1) { builder.ररका्(1, field1, 0); }
  public static int end(FlatBufferBuilder builder) {
    int o = builder.रर();
    return o;
  }

  public static void addSlot4(FlatBufferBuilder builder, int field4) { builder.ररका्(4, field4, 0); }
}
