/*
 * Encodes a record that holds a name, an int list, a timestamp and a label in a four-slot
 * FlatBuffers table, and decodes it from a little-endian buffer. Writers build the name and label
 * strings and the ids vector first (createIdsVector), then pass their offsets to
 * createIntListRecord. Readers wrap the buffer with getRootAsIntListRecord and walk ids with
 * idsLength and ids(j).
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class IntListRecord extends Table {
  public static IntListRecord getRootAsIntListRecord(ByteBuffer _bb) {
    return getRootAsIntListRecord(_bb, new IntListRecord());
  }
  public static IntListRecord getRootAsIntListRecord(ByteBuffer _bb, IntListRecord obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public IntListRecord init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }

  public String name() {
    int o = __offset(4);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  /**
   * Element j is read at the vector start plus j × 4. For j = 2 that is byte 8 of the vector data.
   * The index is not checked here, so callers must keep 0 ≤ j < idsLength().
   */
  public int ids(int j) { int o = __offset(6); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  /**
   * When the ids slot is absent this returns 0, so a loop bounded by it simply does nothing.
   */
  public int idsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public long timestamp() {
    int o = __offset(8);
    return o != 0 ? bb.getLong(o + bb_pos) : 0L;
  }
  public String label() {
    int o = __offset(10);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  /**
   * The timestamp long is added first, ahead of the three four-byte references, so it needs no
   * extra padding. idsOffset must come from createIdsVector on the same builder.
   */
  public static int createIntListRecord(FlatBufferBuilder builder,
      int nameOffset,
      int idsOffset,
      long timestamp,
      int labelOffset) {
    builder.startTable(4);
    IntListRecord.addTimestamp(builder, timestamp);
    IntListRecord.addLabel(builder, labelOffset);
    IntListRecord.addIds(builder, idsOffset);
    IntListRecord.addName(builder, nameOffset);
    return IntListRecord.endIntListRecord(builder);
  }

  public static void addName(FlatBufferBuilder builder, int nameOffset) {
    builder.addOffset(0, nameOffset, 0);
  }
  public static void addIds(FlatBufferBuilder builder, int idsOffset) {
    builder.addOffset(1, idsOffset, 0);
  }
  public static int createIdsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // The ints are pushed in reverse because the buffer grows downward, so ids(0) later returns
    // data[0].
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
    builder.addLong(2, timestamp, 0);
  }
  public static void addLabel(FlatBufferBuilder builder, int labelOffset) {
    builder.addOffset(3, labelOffset, 0);
  }
  public static int endIntListRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
