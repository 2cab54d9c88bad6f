/*
 * Stores a cached page's numeric key, its timestamps and sizes, and an optional version-tag string
 * in an eight-slot FlatBuffers table. createCachedPageRecord writes every field in one open/close
 * sequence. getRootAsCachedPageRecord wraps a finished little-endian buffer, and the accessors
 * read each slot back. A slot left out because it held 0 reads as 0L, and a missing tag reads as
 * null.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class CachedPageRecord extends Table {
  public static CachedPageRecord getRootAsCachedPageRecord(ByteBuffer _bb) {
    return getRootAsCachedPageRecord(_bb, new CachedPageRecord());
  }
  /**
   * This changes the byte order of the caller's buffer. The root int at the current position is a
   * forward distance: a position of 8 holding 24 puts the table at byte 32.
   */
  public static CachedPageRecord getRootAsCachedPageRecord(ByteBuffer _bb, CachedPageRecord obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public CachedPageRecord init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }

  public long key() {
    // Slot 0 sits at vtable entry 4. Each later accessor moves up by 2, so versionTag's entry 18
    // is slot 7.
    int o = __offset(4);
    return o != 0 ? bb.getLong(o + bb_pos) : 0L;
  }
  public long createdAt() {
    int o = __offset(6);
    return o != 0 ? bb.getLong(o + bb_pos) : 0L;
  }
  public long pageSize() {
    int o = __offset(8);
    return o != 0 ? bb.getLong(o + bb_pos) : 0L;
  }
  public long modifiedAt() {
    int o = __offset(10);
    return o != 0 ? bb.getLong(o + bb_pos) : 0L;
  }
  public long lastAccessed() {
    int o = __offset(12);
    return o != 0 ? bb.getLong(o + bb_pos) : 0L;
  }
  public long expiresAt() {
    int o = __offset(14);
    return o != 0 ? bb.getLong(o + bb_pos) : 0L;
  }
  public long fileSize() {
    int o = __offset(16);
    return o != 0 ? bb.getLong(o + bb_pos) : 0L;
  }
  public String versionTag() {
    int o = __offset(18);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  /**
   * versionTagOffset must be the offset of a string already finished on this builder. It is 0 when
   * there is no tag, and then addOffset skips it because it matches the default.
   */
  public static int createCachedPageRecord(FlatBufferBuilder builder,
      long key,
      long createdAt,
      long pageSize,
      long modifiedAt,
      long lastAccessed,
      long expiresAt,
      long fileSize,
      int versionTagOffset) {
    builder.startTable(8);
    // The seven longs are added first and the four-byte string reference last. Their order among
    // themselves does not matter to readers, because each value is found through its own vtable
    // slot and not by position.
    CachedPageRecord.addFileSize(builder, fileSize);
    CachedPageRecord.addExpiresAt(builder, expiresAt);
    CachedPageRecord.addLastAccessed(builder, lastAccessed);
    CachedPageRecord.addModifiedAt(builder, modifiedAt);
    CachedPageRecord.addPageSize(builder, pageSize);
    CachedPageRecord.addCreatedAt(builder, createdAt);
    CachedPageRecord.addKey(builder, key);
    CachedPageRecord.addVersionTag(builder, versionTagOffset);
    return CachedPageRecord.endCachedPageRecord(builder);
  }

  public static void addKey(FlatBufferBuilder builder, long key) {
    builder.addLong(0, key, 0L);
  }
  public static void addCreatedAt(FlatBufferBuilder builder, long createdAt) {
    builder.addLong(1, createdAt, 0);
  }
  public static void addPageSize(FlatBufferBuilder builder, long pageSize) {
    builder.addLong(2, pageSize, 0);
  }
  public static void addModifiedAt(FlatBufferBuilder builder, long modifiedAt) {
    builder.addLong(3, modifiedAt, 0);
  }
  public static void addLastAccessed(FlatBufferBuilder builder, long lastAccessed) {
    builder.addLong(4, lastAccessed, 0);
  }
  public static void addExpiresAt(FlatBufferBuilder builder, long expiresAt) {
    builder.addLong(5, expiresAt, 0);
  }
  public static void addFileSize(FlatBufferBuilder builder, long fileSize) {
    builder.addLong(6, fileSize, 0);
  }
  public static void addVersionTag(FlatBufferBuilder builder, int versionTagOffset) {
    builder.addOffset(7, versionTagOffset, 0);
  }
  public static int endCachedPageRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
