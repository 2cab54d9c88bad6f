/*
 * Defines a FlatBuffers table with a single string field, data, in slot 0. To write one, create
 * the string first, then either call startInletRequest, addData and endInletRequest in that order
 * or call createInletRequest, and finish with finishInletRequestBuffer. The string must be created
 * before the table starts, because FlatBufferBuilder cannot nest objects. To read one, call
 * getRootAsInletRequest, which switches the buffer to little-endian order and follows the root
 * offset stored at its current position.
 */
package org.lorvaria.mediation.am.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class InletRequest extends Table {
  public static void startInletRequest(FlatBufferBuilder builder) { builder.startTable(1); }
  /**
   * Slot 0 with default 0, so passing offset 0 writes no field and data() later reads null.
   */
  public static void addData(FlatBufferBuilder builder, int dataOffset) { builder.addOffset(0, dataOffset, 0); }
  public static int endInletRequest(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static void finishInletRequestBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }

  public static InletRequest getRootAsInletRequest(ByteBuffer _bb) { return getRootAsInletRequest(_bb, new InletRequest()); }
  public static InletRequest getRootAsInletRequest(ByteBuffer _bb, InletRequest obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The root offset is relative to the buffer position; with position 0 and a stored int of 12,
    // the table starts at byte 12.
    return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public final void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public final InletRequest __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Vtable offset 4 is slot 0; __offset returns 0 when the field is absent, which maps to null.
   */
  public final String data() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns the raw bytes of the string, using 1-byte elements, without decoding them.
   */
  public final ByteBuffer dataAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public static int createInletRequest(FlatBufferBuilder builder,
      int dataOffset) {
    builder.startTable(1);
    InletRequest.addData(builder, dataOffset);
    return InletRequest.endInletRequest(builder);
  }
}
