package org.lorvaria.ssplib;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The ad library's own preferences (last location, when it was taken). */
public final class SspSharePref {
    public static final Companion Companion = new Companion(null);
    public static final String PREFS_NAME = "ssp_lib_prefs";

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        private SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        public final float getFloat(Context context, String key, float defaultValue) {
            return prefs(context).getFloat(key, defaultValue);
        }

        public final void putFloat(Context context, String key, float value) {
            prefs(context).edit().putFloat(key, value).apply();
        }

        public final long getLong(Context context, String key, long defaultValue) {
            return prefs(context).getLong(key, defaultValue);
        }

        public final void putLong(Context context, String key, long value) {
            prefs(context).edit().putLong(key, value).apply();
        }
    }
}
