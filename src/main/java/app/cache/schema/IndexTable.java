package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/** The device's build in a device-info record: its id, CPU name, core count, hardware and supported ABIs. */
@SuppressWarnings("unused")
public final class IndexTable extends Table {
  public static int create(FlatBufferBuilder builder, int deviceId, int cpuName, short coreCount, int hardware, int abis) {
    builder.startTable(5);
    builder.addOffset(4, abis, 0);
    builder.addOffset(3, hardware, 0);
    builder.addOffset(1, cpuName, 0);
    builder.addOffset(0, deviceId, 0);
    builder.addShort(2, coreCount, 0);
    return builder.endTable();
  }

  public static int createVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
}
