package app.analytics.permission;

import android.util.LruCache;

/** Byte arrays by name, dropping the least recently used once their total length passes the limit. */
public class LengthLruCache extends LruCache<String, byte[]> {

    public LengthLruCache(int maxLength) {
        super(maxLength);
    }

    @Override
    protected int sizeOf(String key, byte[] value) {
        return value == null ? 0 : value.length;
    }
}
