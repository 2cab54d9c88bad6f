/*
 * Defines a FlatBuffers table with one string field, resultData, at slot 0, read and written the
 * same way as InletRequest. Writers build the string offset first, then use startInletResponse,
 * addResultData and endInletResponse in order, or the createInletResponse shortcut, followed by
 * finishInletResponseBuffer. Readers pass a buffer to getRootAsInletResponse, which forces
 * little-endian order and resolves the root table from the offset at the current position. A
 * reused InletResponse can be passed in to avoid allocating one per read.
 */
package org.lorvaria.mediation.am.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class InletResponse extends Table {
  public static void startInletResponse(FlatBufferBuilder builder) { builder.startTable(1); }
  /**
   * The default is 0, so a zero offset leaves the field unset and resultData() returns null.
   */
  public static void addResultData(FlatBufferBuilder builder, int resultDataOffset) { builder.addOffset(0, resultDataOffset, 0); }
  public static int endInletResponse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static void finishInletResponseBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }

  public static InletResponse getRootAsInletResponse(ByteBuffer _bb) { return getRootAsInletResponse(_bb, new InletResponse()); }
  public static InletResponse getRootAsInletResponse(ByteBuffer _bb, InletResponse obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The table position is the stored int plus the current position, so a buffer sliced at a
    // nonzero position still resolves correctly.
    return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public final void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public final InletResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Returns null when the vtable has no entry at offset 4, which is slot 0.
   */
  public final String resultData() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns the string's bytes, with element size 1, or null when the field is absent.
   */
  public final ByteBuffer resultDataAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public static int createInletResponse(FlatBufferBuilder builder,
      int resultDataOffset) {
    builder.startTable(1);
    InletResponse.addResultData(builder, resultDataOffset);
    return InletResponse.endInletResponse(builder);
  }
}
