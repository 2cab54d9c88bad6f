package app.cache6;

import android.graphics.Bitmap;

/** The bitmap cache under the name the editor layers import; the pictures live in app.gfx.util.BitmapCache. */
public class BitmapCache {
    public static BitmapCache instance;

    public static BitmapCache get() {
        return getInstance();
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap getBitmap(String key) {
        return key == null ? null : app.gfx.util.BitmapCache.getInstance().get(key);
    }

    public Bitmap get(String key) {
        return getBitmap(key);
    }

    public void put(String key, Bitmap bitmap) {
        app.gfx.util.BitmapCache.getInstance().put(key, bitmap);
    }
}
