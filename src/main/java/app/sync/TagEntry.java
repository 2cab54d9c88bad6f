package app.sync;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** A tag entry of a sync answer (flatbuffers table, fields in the order of the getters). */
public final class TagEntry extends Table {
    public final TagEntry init(int pos, ByteBuffer buf) {
        __reset(pos, buf); // flatbuffers 1.12 reads fields through the vtable it finds here
        return this;
    }

    public final String getId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
    public final int getType() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public final String getTitle() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getUrl() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getPath() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
    public final int getSize() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public final String getHash() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getMime() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getAuthor() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getSource() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getDescription() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getDate() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getRef() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getOwner() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getCategory() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getExtra() { int o = __offset(34); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getLocale() { int o = __offset(36); return o != 0 ? __string(o + bb_pos) : null; }
    public final String getLabel() { int o = __offset(38); return o != 0 ? __string(o + bb_pos) : null; }
    public final int getFlags() { int o = __offset(40); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
