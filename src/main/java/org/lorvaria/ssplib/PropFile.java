/*
 * Reads named properties from a prop file through AppUtils.getProp and returns them as a string,
 * boolean, int or long, all through the one shared INSTANCE. The two-argument get is the base
 * read: the default-value get and getBoolean build on it, while getInt and getLong call
 * AppUtils.getProp themselves and pass their default straight through. Every reader checks its
 * arguments first, logs only when SspSdkKt.DEBUG is set, and turns a failed read or parse into
 * null or zero instead of an exception.
 */
package org.lorvaria.ssplib;

import android.text.TextUtils;
import android.util.Log;

import app.analytics3.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

/**
 * @Description：prop文件读取工具类
 */
public final class PropFile {

    /**
     * Assigned once in the static block; the class keeps no fields of its own, so every caller
     * shares this stateless object.
     */
    public static final PropFile INSTANCE;

    /**
     * Passes null as the default, so the caller sees whatever getProp returns for an absent key;
     * any exception during the read leaves the result null.
     */
    public final String get(String fileName, String key) {
        String propMinSdk = null;
        // Kotlin-style checks throw before any read when fileName or key is null.
        Intrinsics.checkNotNullParameter(fileName, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        try {
            propMinSdk = AppUtils.getProp(fileName, key, (String) null);
            if (SspSdkKt.DEBUG) {
                final String TAG = StringDecoder.decode("");
                Log.v(TAG, StringDecoder.decode("") + fileName + StringDecoder.decode("") + key + StringDecoder.decode("") + propMinSdk);
            }
        } catch (Exception ex) {
            if (SspSdkKt.DEBUG) {
                final String TAG = StringDecoder.decode("");
                Log.v(TAG, StringDecoder.decode("") + fileName + StringDecoder.decode("") + key + ")");
            }
        }
        return propMinSdk;
    }

    /**
     * @Description：读取prop文件的内容
     */
    public final String get(String fileName, String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(fileName, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(defaultValue, StringDecoder.decode(""));
        // A null or empty result keeps defaultValue; for example, a stored "" returns the default,
        // while "abc" replaces it.
        String prop = get(fileName, key);
        if (!TextUtils.isEmpty(prop)) {
            defaultValue = prop;
        }
        if (defaultValue != null) {
            return defaultValue;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * @Description：读取属性，返回boolean格式
     */
    public final boolean getBoolean(String fileName, String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(fileName, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        String value = get(fileName, key);
        // With defaultValue true the result stays true unless the value matches the first compared
        // string; with false it becomes true only on a match, so an unmatched value, including
        // null, keeps the default.
        return defaultValue ? !TextUtils.equals(value, StringDecoder.decode("")) : TextUtils.equals(value, StringDecoder.decode(""));
    }

    /**
     * @Description：读取属性，返回int格式
     */
    public final int getInt(String fileName, String key, String defaultValue) {
        Integer num;
        Intrinsics.checkNotNullParameter(fileName, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(defaultValue, StringDecoder.decode(""));
        // Stays 0 when parsing fails, so "12a" yields 0, not defaultValue.
        int i = 0;
        try {
            // The default goes to getProp itself, so a missing key parses defaultValue: "30" gives
            // 30. Integer.valueOf also throws NumberFormatException on null, which the catch
            // handles.
            num = Integer.valueOf(AppUtils.getProp(fileName, key, defaultValue));
            Intrinsics.checkNotNullExpressionValue(num, StringDecoder.decode(""));
            i = num;
            if (SspSdkKt.DEBUG) {
                final String TAG = StringDecoder.decode("");
                Log.v(TAG, StringDecoder.decode("") + fileName + StringDecoder.decode("") + key + StringDecoder.decode("") + i);
            }
        } catch (NumberFormatException ex) {
            if (SspSdkKt.DEBUG) {
                final String TAG = StringDecoder.decode("");
                Log.v(TAG, StringDecoder.decode("") + fileName + StringDecoder.decode("") + key + ")");
            }
        }
        return i;
    }

    /**
     * @Description：读取属性，返回long格式
     */
    public final long getLong(String fileName, String key, String defaultValue) {
        // Stays 0 when the text is not a whole number, for example "1.5".
        long result = 0L;
        Intrinsics.checkNotNullParameter(fileName, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(defaultValue, StringDecoder.decode(""));
        try {
            String prop = AppUtils.getProp(fileName, key, defaultValue);
            // A null from getProp fails here instead of in parseLong; only NumberFormatException
            // is caught, so this error reaches the caller.
            Intrinsics.checkNotNullExpressionValue(prop, StringDecoder.decode(""));
            result = Long.parseLong(prop);
            if (SspSdkKt.DEBUG) {
                String TAG = StringDecoder.decode("");
                Log.v(TAG, StringDecoder.decode("") + fileName + StringDecoder.decode("") + key + StringDecoder.decode("") + result);
            }
        } catch (NumberFormatException ex) {
            if (SspSdkKt.DEBUG) {
                final String TAG = StringDecoder.decode("");
                Log.v(TAG, StringDecoder.decode("") + fileName + StringDecoder.decode("") + key + ")");
            }
        }
        return result;
    }

    static {
        // Runs once at class load, so INSTANCE is ready before any read.
        PropFile propFile = new PropFile();
        INSTANCE = propFile;
    }
}
