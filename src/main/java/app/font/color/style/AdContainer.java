/*
 * Loads Typeface objects from font files stored under the app's files directory, in a "fonts"
 * subfolder, and keeps them in one shared LRU cache keyed by font name. Callers go through the
 * static Builder: loadTypeface returns a cached face or reads the file and caches it, and
 * clearCache empties the cache for every caller at once.
 */
package app.font.color.style;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdContainer {
    public static final Builder builder = new Builder((DefaultConstructorMarker)null);
     /**
      * Holds at most 16 fonts. The least recently used one is dropped when a seventeenth is added.
      */
     public static final LruCache<String, Typeface> cache = new LruCache(16);


    public static LruCache<String, Typeface> getCache() {
        return cache;
    }

    public static final class Builder {

        public void clearCache() {
            AdContainer.getCache().evictAll();
        }
        public Typeface loadTypeface(Context context, String fontName) {
            Intrinsics.checkNotNullParameter(context, "context");
            Typeface typeface = null;
            // A null name skips the lookup and returns the still-null typeface. An empty name
            // returns null early.
            if (fontName != null) {
                if (fontName.length() == 0) {
                    return null;
                }
                Typeface typeface2 =  AdContainer.getCache().get(fontName);
                if (typeface2 == null) {
                    try {
                        // For the name "a.ttf" this reads "<filesDir>/fonts/a.ttf". A missing or
                        // unreadable file returns null without caching anything, so the next call
                        // tries the file again.
                        typeface = Typeface.createFromFile( context.getFilesDir().getPath() + "/fonts/" + fontName);
                    } catch (Exception e) {
                        return null;
                    }
                    AdContainer.getCache().put(fontName, typeface);
                } else {
                    typeface = typeface2;
                }
            }
            return typeface;
        }

        public Builder() {
        }

        public Builder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
