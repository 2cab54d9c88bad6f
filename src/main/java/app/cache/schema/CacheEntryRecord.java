/*
 * Writes and reads a thirteen-slot cache-entry table in a little-endian FlatBuffers buffer.
 * Strings such as pageId, size, status, refCount and label must be created on the builder first.
 * Their offsets are then passed to createCacheEntryRecord, which opens the table, adds every field
 * and closes it. Readers call getRootAsCacheEntryRecord on the finished buffer, and each accessor
 * looks up its slot in the vtable. An absent slot gives null for strings and 0 for numbers, so a
 * value equal to its default reads back the same whether or not it was stored.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class CacheEntryRecord extends Table {
  public static CacheEntryRecord getRootAsCacheEntryRecord(ByteBuffer _bb) {
    return getRootAsCacheEntryRecord(_bb, new CacheEntryRecord());
  }
  /**
   * Forces little-endian order on the caller's buffer and reads the root offset stored at the
   * buffer position. It adds the position to get the table start: with position 0 and a stored int
   * of 16, the table begins at byte 16. Passing an existing obj reuses it instead of allocating a
   * new one.
   */
  public static CacheEntryRecord getRootAsCacheEntryRecord(ByteBuffer _bb, CacheEntryRecord obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public CacheEntryRecord init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }

  public String pageId() {
    // __offset takes the vtable entry 4 + 2 × slot, so 4 is slot 0 (addPageId). It returns 0 when
    // the vtable is too short or the entry is empty, and in that case null is returned instead of
    // reading a string.
    int o = __offset(4);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public String size() {
    int o = __offset(6);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public int revision() {
    int o = __offset(8);
    return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }
  public String status() {
    int o = __offset(12);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public byte flags() {
    int o = __offset(10);
    return o != 0 ? bb.get(o + bb_pos) : 0;
  }
  public String refCount() {
    int o = __offset(14);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public int version() {
    int o = __offset(16);
    return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }
  public long createdAt() {
    // Vtable entry 22 is 4 + 2 × 9, which is slot 9, the slot addCreatedAt writes. Slots 7 and 8
    // (blobOffset, blobSize) have no reader in this class.
    int o = __offset(22);
    return o != 0 ? bb.getLong(o + bb_pos) : 0L;
  }
  public long modifiedAt() {
    int o = __offset(24);
    return o != 0 ? bb.getLong(o + bb_pos) : 0L;
  }
  public String label() {
    int o = __offset(26);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public long checksum() {
    int o = __offset(28);
    return o != 0 ? bb.getLong(o + bb_pos) : 0L;
  }

  /**
   * All *Offset int arguments must come from strings or objects already finished on this builder.
   * A table cannot be started while another object is still open, so they must be built before
   * this call.
   */
  public static int createCacheEntryRecord(FlatBufferBuilder builder,
      int pageIdOffset,
      int sizeOffset,
      int revision,
      byte flags,
      int statusOffset,
      int refCountOffset,
      int version,
      long blobOffset,
      long blobSize,
      long createdAt,
      long modifiedAt,
      int labelOffset,
      long checksum) {
    builder.startTable(13);
    // The fields are added widest first: six longs, then the four-byte offsets and ints, and the
    // single byte flags last, so alignment padding stays small. Any value equal to its default,
    // for example revision 0, is skipped and takes no space in the table.
    CacheEntryRecord.addChecksum(builder, checksum);
    CacheEntryRecord.addModifiedAt(builder, modifiedAt);
    CacheEntryRecord.addCreatedAt(builder, createdAt);
    CacheEntryRecord.addBlobSize(builder, blobSize);
    CacheEntryRecord.addBlobOffset(builder, blobOffset);
    CacheEntryRecord.addLabel(builder, labelOffset);
    CacheEntryRecord.addVersion(builder, version);
    CacheEntryRecord.addRefCount(builder, refCountOffset);
    CacheEntryRecord.addStatus(builder, statusOffset);
    CacheEntryRecord.addRevision(builder, revision);
    CacheEntryRecord.addSize(builder, sizeOffset);
    CacheEntryRecord.addPageId(builder, pageIdOffset);
    CacheEntryRecord.addFlags(builder, flags);
    return CacheEntryRecord.endCacheEntryRecord(builder);
  }

  public static void addPageId(FlatBufferBuilder builder, int pageIdOffset) {
    builder.addOffset(0, pageIdOffset, 0);
  }
  public static void addSize(FlatBufferBuilder builder, int sizeOffset) {
    builder.addOffset(1, sizeOffset, 0);
  }
  public static void addRevision(FlatBufferBuilder builder, int revision) {
    builder.addInt(2, revision, 0);
  }
  public static void addFlags(FlatBufferBuilder builder, byte flags) {
    builder.addByte(3, flags, 0);
  }
  public static void addStatus(FlatBufferBuilder builder, int statusOffset) {
    builder.addOffset(4, statusOffset, 0);
  }
  public static void addRefCount(FlatBufferBuilder builder, int refCountOffset) {
    builder.addOffset(5, refCountOffset, 0);
  }
  public static void addVersion(FlatBufferBuilder builder, int version) {
    builder.addInt(6, version, 0);
  }
  public static void addBlobOffset(FlatBufferBuilder builder, long blobOffset) {
    builder.addLong(7, blobOffset, 0L);
  }
  public static void addBlobSize(FlatBufferBuilder builder, long blobSize) {
    builder.addLong(8, blobSize, 0L);
  }
  public static void addCreatedAt(FlatBufferBuilder builder, long createdAt) {
    builder.addLong(9, createdAt, 0);
  }
  public static void addModifiedAt(FlatBufferBuilder builder, long modifiedAt) {
    builder.addLong(10, modifiedAt, 0);
  }
  public static void addLabel(FlatBufferBuilder builder, int labelOffset) {
    builder.addOffset(11, labelOffset, 0);
  }
  public static void addChecksum(FlatBufferBuilder builder, long checksum) {
    builder.addLong(12, checksum, 0L);
  }
  public static int endCacheEntryRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
