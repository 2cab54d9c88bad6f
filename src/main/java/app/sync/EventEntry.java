package app.sync;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * A file of the file-list answer (ValueTable): name, id (content hash), tag (TagBuilder's digest of
 * its properties, or the file's MD5), priority (1: its properties come inline), flags (1: to be
 * downloaded), publish time, properties, url.
 */
public final class EventEntry extends Table {
    public void __assign(int i, ByteBuffer bb) {
        __reset(i, bb);
    }

    /** Flatbuffers reads the fields in place: there is nothing to decode first. */
    public void prepare() {
    }

    public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
    public String getId() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
    public String getTag() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
    public byte getPriority() { int o = __offset(10); return o != 0 ? bb.get(o + bb_pos) : 0; }
    public int getFlags() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public long getPublishTime() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public String getUrl() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }

    public int propertyCount() {
        int o = __offset(16);
        return o != 0 ? __vector_len(o) : 0;
    }

    public PropertyEntry getProperty(int j) {
        int o = __offset(16);
        PropertyEntry entry = new PropertyEntry();
        entry.__assign(__indirect(__vector(o) + j * 4), bb);
        return entry;
    }
}
