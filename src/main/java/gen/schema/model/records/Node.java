/*
 * Reads a table from the root of a buffer and gives access to the Label subtable stored in its
 * slot 3 (vtable offset 10).
 */
package gen.schema.model.records;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Node extends Table {

  public static Node getRootAsNode(ByteBuffer _bb) {
    return getRootAsNode(_bb, new Node());
  }

  public static Node getRootAsNode(ByteBuffer _bb,
      Node obj) {
    // The order set here stays on the caller's buffer. With position 8 and a stored int of 16, the
    // table starts at 24.
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }

  public Label getLabel(Label obj) { int o = __offset(10); return o != 0 ? obj.init(__indirect(o + bb_pos), bb) : null; }

  public Label getLabel() {
    return getLabel(new Label());
  }

  public Node init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }
}
