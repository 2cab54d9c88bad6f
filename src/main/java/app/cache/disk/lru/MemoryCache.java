/*
 * Keeps bitmaps in an LruCache whose limit and entry sizes are both counted in bytes, evicting
 * least recently used entries once the total passes the limit. After clear() the cache field is
 * null, and every call misses or does nothing.
 */
package app.cache.disk.lru;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * 该类用来在内存中缓存图片，需要限制内存缓存的大小
 */

public class MemoryCache {
    public LruCache<String, Bitmap> cache;

    public MemoryCache() {
        //可使用的最大内存（MB）的1/8作为缓存大小
        this((int) (Runtime.getRuntime().maxMemory() / 1024 / 1024 / 8));
    }

    /**
     * @param maxSize 内存缓存的最大大小，单位MB
     */
    public MemoryCache(int maxSize) {
        cache = new LruCache<String, Bitmap>(maxSize * 1024 * 1024) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                int size = value.getByteCount();
                // An empty bitmap still counts as one byte, so every entry adds to the total.
                if (size == 0) size = 1;
                //单位是b
                return size;
            }
        };
    }

    /**
     * 用来清除所有内存缓存
     */
    public void clear() {
        try {
            if (cache != null && cache.size() > 0) {
                cache.evictAll();
            }
        } catch (Exception e) {
        }
        cache = null;
    }

    /**
     * 根据key得到内存缓存图片
     */
    public Bitmap get(String key) {
        return cache != null ? cache.get(key) : null;
    }

    /**
     * 移除一个缓存图片
     */
    public void remove(String key) {
        if (cache != null) {
            cache.remove(key);
        }
    }

    /**
     * 存入一个新的缓存
     */
    public Bitmap put(String key, Bitmap bitmap) {
        Bitmap previous = get(key);
        // An existing entry is never replaced; the bitmap already stored is returned instead, and
        // null bitmaps are ignored.
        if (previous == null && cache != null && bitmap != null) {
            previous = cache.put(key, bitmap);
        }
        return previous;
    }

    public boolean contains(String key) {
        return get(key) != null;
    }
}
