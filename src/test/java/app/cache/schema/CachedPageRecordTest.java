package app.cache.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.flatbuffers.FlatBufferBuilder;

import org.junit.Test;

import java.nio.ByteBuffer;

public class CachedPageRecordTest {

    private static ByteBuffer write(long key, long expiresAt, String versionTag) {
        FlatBufferBuilder builder = new FlatBufferBuilder(64);
        int tag = versionTag == null ? 0 : builder.createString(versionTag);
        int root = CachedPageRecord.createCachedPageRecord(builder, key, 100L, 20L, 200L, 300L, expiresAt, 4096L, tag);
        builder.finish(root);
        return ByteBuffer.wrap(builder.sizedByteArray());
    }

    @Test
    public void aRecordReadsBackItsFieldsAndVersionTag() {
        CachedPageRecord record = CachedPageRecord.getRootAsCachedPageRecord(write(42L, 9000L, "v3"));
        assertEquals(42L, record.key());
        assertEquals(9000L, record.expiresAt());
        assertEquals(4096L, record.fileSize());
        assertEquals("v3", record.versionTag());
    }

    @Test
    public void fieldsLeftAtTheirDefaultReadAsDefault() {
        CachedPageRecord record = CachedPageRecord.getRootAsCachedPageRecord(write(0L, 0L, null));
        assertEquals(0L, record.key());
        assertNull(record.versionTag());
    }
}
