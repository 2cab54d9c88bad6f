/*
 * Reads string, short and long fields from a FlatBuffers table that init positions over a
 * ByteBuffer. Each getter passes a vtable byte offset to __offset, which gives 0 when the field
 * was not written; strings then come back null and numbers come back 0. The vtable offset is 4
 * plus twice the field's slot, so getKey at 4 reads slot 0 and getSummary at 40 reads slot 18.
 */
package gen.schema.model.records;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class Label extends Table {

  /**
   * _i is the absolute position of the table in _bb. Returning this lets a caller reuse one Label
   * for many tables without new allocations.
   */
  public Label init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }

  /**
   * __string follows the stored relative offset to a length-prefixed UTF-8 string and decodes a
   * new String on every call.
   */
  public String getTitle() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }

  public String getUrl() { int o = __offset(38); return o != 0 ? __string(o + bb_pos) : null; }

  public short getFlags() { int o = __offset(12); return o != 0 ? bb.getShort(o + bb_pos) : 0; }

  public String getCategory() { int o = __offset(36); return o != 0 ? __string(o + bb_pos) : null; }

  public String getDescription() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }

  public short getLevel() { int o = __offset(18); return o != 0 ? bb.getShort(o + bb_pos) : 0; }

  public String getTag() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }

  public String getOwner() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }

  public String getLabel() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }

  public String getName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }

  public long getTimestamp() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public String getSummary() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }

  public String getNote() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }

  public String getAlias() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }

  public short getPriority() { int o = __offset(16); return o != 0 ? bb.getShort(o + bb_pos) : 0; }

  public String getCode() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }

  public String getKey() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }

  public String getExtra() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }

  public String getSource() { int o = __offset(34); return o != 0 ? __string(o + bb_pos) : null; }
}
