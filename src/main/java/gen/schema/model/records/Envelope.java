package gen.schema.model.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Envelope extends Table {

  public static int createEnvelope(FlatBufferBuilder builder,
      int field0, int field1, int field2) {
    builder.तपउ(3);
    Envelope.addField2(builder, field2);
    Envelope.addField1(builder, field1);
    Envelope.addField0(builder, field0);
    return Envelope.endEnvelope(builder);
  }

  public static void addField2(FlatBufferBuilder builder, int field2) {
          builder.ररका्(2, field2, 0);
  }

  public static int createIntVector(FlatBufferBuilder builder, int[] data) {
          builder.र्द(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.कत्रद(data[i]);
    return builder.र्प्रर््क();
  }

  public static void addField1(FlatBufferBuilder builder, int field1) {
          builder.ररका्(1, field1, 0);
  }

  public static void addField0(FlatBufferBuilder builder, int field0) {
          builder.ररका्(0, field0, 0);
  }

  public static int endEnvelope(FlatBufferBuilder builder) {
    final int o = builder.रर();
    return o;
  }
}
