/*
 * Stores and reads string values in one private SharedPreferences file whose name comes from
 * StringDecoder when the class loads. put writes through EditorCompat, which calls an Editor
 * method found once by reflection. It falls back to commit() when that lookup returned null or the
 * call throws one of the caught exceptions.
 */
package app.weather.api.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.link.route.deeplink.StringDecoder;

public class Prefs {

    // These values are decoded but never stored.
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

        public static final String PREFS_NAME = StringDecoder.decode("");


    public static void put(Context c, String key, String value) {
        SharedPreferences.Editor editor = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        EditorCompat.save(editor);
    }

    /**
     * The default is value + "", so a missing key returns the text of value, e.g. get(c, k, 5)
     * gives "5", and a null value gives "null".
     */
    public static String get(Context c, String key, Object value) {
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, value + "");
    }

    public static class EditorCompat {
        /**
         * Resolved once, when EditorCompat is initialised; null when no matching method exists,
         * which sends every save to commit().
         */
        public final static Method SAVE_METHOD = findSaveMethod();

        // Invokes the reflectively found editor method, falling back to commit().
        public static void save(SharedPreferences.Editor editor) {
            try {
                if (SAVE_METHOD != null) {
                    SAVE_METHOD.invoke(editor);
                    return;
                }
            } catch (InvocationTargetException unused) {
            } catch (IllegalAccessException unused2) {
            } catch (IllegalArgumentException unused3) {
            }
            // Also reached after a failed reflective invoke, so the edit is still written;
            // commit() blocks the caller until the write finishes.
            editor.commit();
        }

        public static Method findSaveMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                // getMethod sees only public methods, inherited ones included, and with no
                // parameter types it matches only a no-argument method.
                return cls.getMethod(StringDecoder.decode(""));
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }
    }
}
