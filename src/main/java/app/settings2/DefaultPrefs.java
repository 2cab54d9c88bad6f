/*
 * Static wrappers that pass the fixed "_default" file name and the application's global context to
 * CommonSharedPrefs, so callers supply only a key and a value or default.
 */
package app.settings2;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.bramerel.edit.free.CameraApp;

// Reads and writes values in the "_default" shared preferences file
public class DefaultPrefs {

    /**
     * Uses the same file as setInt, so a value written there is read back here under the same key.
     */
    public static int getInt(String key, int defaultValue) {
        return CommonSharedPrefs.getInt( "_default", CameraApp.getGlobalContext(), key, defaultValue);
    }

    public static void setBoolean(String key, boolean value){
        CommonSharedPrefs.putBoolean( "_default", CameraApp.getGlobalContext(), key, value);
    }

    public static void setInt(String key, int value){
        CommonSharedPrefs.putInt( "_default", CameraApp.getGlobalContext(), key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return CommonSharedPrefs.getBoolean( "_default", CameraApp.getGlobalContext(), key, defaultValue);
    }
}
