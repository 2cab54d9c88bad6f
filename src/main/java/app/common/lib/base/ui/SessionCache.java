package app.common.lib.base.ui;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** Bitmaps an edit session keeps while its editor is open; cleared when the editor closes. */
public final class SessionCache {
    public static final SessionCache INSTANCE = new SessionCache();

    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    private SessionCache() {
    }

    public synchronized void put(String key, Bitmap bitmap) {
        bitmaps.put(key, bitmap);
    }

    public synchronized Bitmap get(String key) {
        return bitmaps.get(key);
    }

    public synchronized void clear() {
        bitmaps.clear();
    }
}
