/*
 * Deprecated wrapper over one shared-preferences file, opened through the application context in
 * multi-process mode. Its typed get and put helpers commit synchronously.
 */
package app.analytics.permission;

import android.content.Context;
import android.content.SharedPreferences;

import app.link.route.deeplink.StringDecoder;

@Deprecated
public class PrefsHelper {

    static {
        // decoded value is discarded
        StringDecoder.decode("");
    }

    public static boolean getBoolean(Context mContext, String dev, boolean key_set) {

        SharedPreferences sf_get = getPrefs(mContext);

        boolean key_get = sf_get.getBoolean(dev, key_set);
        return key_get;
    }

    public static String getString(Context mContext, String key) {
        // The two-argument form returns null for a missing key.
        return getString(mContext, key, null);
    }

    public static String getString(Context mContext, String dev, String key_set) {

        SharedPreferences sf_get = getPrefs(mContext);
        String key_get = sf_get.getString(dev, key_set);

        return key_get;
    }

    public static void putString(Context mContext, String params, String key_set) {
        SharedPreferences.Editor sf_put = getPrefs(mContext).edit();

        sf_put.putString(params, key_set);
        // commit writes to disk synchronously on the calling thread before returning, unlike
        // apply.
        sf_put.commit();
    }

    public static void putBoolean(Context mContext, String params, boolean key_set) {
        SharedPreferences.Editor sf_put = getPrefs(mContext).edit();

        sf_put.putBoolean(params, key_set);
        sf_put.commit();
    }

    public static SharedPreferences getPrefs(Context context) {

        // Falls back to the given context when getApplicationContext returns null, so the file
        // opens in either case.
        Context sharedContext = context.getApplicationContext();
        if (sharedContext == null) {
            sharedContext = context;
        }
        // MODE_MULTI_PROCESS makes each getSharedPreferences call recheck the file for changes
        // written by other processes.
        return sharedContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_MULTI_PROCESS);
    }
}
