/*
 * Writes a three-slot table holding two offsets and a boolean. createMarker adds the 4-byte
 * offsets before the one-byte boolean so no padding falls between them, then closes the table. A
 * zero offset or a false value is left out of the buffer.
 */
package gen.schema.model.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Marker extends Table {

  public static int createMarker(FlatBufferBuilder builder,
      int field0, int field1, boolean field2) {
    builder.startTable(3);
    Marker.addField1(builder, field1);
    Marker.addField0(builder, field0);
    Marker.addField2(builder, field2);
    return Marker.endMarker(builder);
  }

  public static void addField0(FlatBufferBuilder builder, int value) {
          builder.addOffset(0, value, 0);
  }

  public static void addField1(FlatBufferBuilder builder, int value) {
          builder.addOffset(1, value, 0);
  }

  public static void addField2(FlatBufferBuilder builder, boolean field2) {
          builder.addBoolean(2, field2, false);
  }

  public static int endMarker(FlatBufferBuilder builder) {
    final int o = builder.endTable();
    return o;
  }
}
