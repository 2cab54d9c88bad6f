/*
 * Holds one lazily created, process-wide map from names to bitmaps that callers fill and query
 * themselves.
 */
package app.gfx.util;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BitmapCache {

    public static BitmapCache instance;

    public HashMap<String, Bitmap> cache;

    public BitmapCache() {
        if (cache == null) {
            cache = new HashMap<>();
        }
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap get(String name) {
        return cache.get(name);
    }

    public void put(String name, Bitmap bitmap) {
        // The first bitmap stored for a name wins, and later puts for that name are ignored.
        if (get(name) == null) {
            cache.put(name, bitmap);
        }
    }
}
