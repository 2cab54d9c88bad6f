/*
 * Writes a three-slot table whose slots all hold offsets to objects written earlier, and provides
 * a helper that builds a vector of such offsets. createEnvelope adds slots 2, 1 and 0 in turn; all
 * three are 4 bytes, so the order adds no padding. A zero offset leaves its slot out.
 */
package gen.schema.model.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Envelope extends Table {

  public static int createEnvelope(FlatBufferBuilder builder,
      int field0, int field1, int field2) {
    builder.startTable(3);
    Envelope.addField2(builder, field2);
    Envelope.addField1(builder, field1);
    Envelope.addField0(builder, field0);
    return Envelope.endEnvelope(builder);
  }

  public static void addField2(FlatBufferBuilder builder, int field2) {
          builder.addOffset(2, field2, 0);
  }

  /**
   * Adds elements from last to first so that index 0 holds data[0].
   */
  public static int createIntVector(FlatBufferBuilder builder, int[] data) {
          builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void addField1(FlatBufferBuilder builder, int field1) {
          builder.addOffset(1, field1, 0);
  }

  public static void addField0(FlatBufferBuilder builder, int field0) {
          builder.addOffset(0, field0, 0);
  }

  public static int endEnvelope(FlatBufferBuilder builder) {
    final int o = builder.endTable();
    return o;
  }
}
