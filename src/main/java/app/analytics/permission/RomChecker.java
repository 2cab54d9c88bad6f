/*
 * Classifies the device by build brand and by the suffix of the APK channel id. It also stores and
 * reads a saved OAID in the package-specific preferences file named by StoragePaths. saveOaid and
 * getSavedOaid share the same file and key, so getSavedOaid returns what saveOaid last wrote, or
 * an empty string if nothing was written.
 */
package app.analytics.permission;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.analytics3.AppUtils;
import app.cache.ApkChannelReader;
import app.cache.CacheStore;
import app.link.route.deeplink.StringDecoder;

public class RomChecker {

    public static boolean isTargetRom() {
        if (AppUtils.isSupported()) {
            // A positive stored counter rules the device out whatever its brand or channel.
            long loopState = CacheStore.readInt(StringDecoder.decode(""), 0L);
            if (loopState > 0) {
                return false;
            }
            // Brand comparison ignores case, and either of two decoded names matches.
            if (StringDecoder.decode("").equalsIgnoreCase(
                    Build.BRAND) || StringDecoder.decode("").equalsIgnoreCase(
                    Build.BRAND)) {
                return true;
            } else if (ApkChannelReader.getChannelId(AppUtils.getContext()).endsWith(StringDecoder.decode(""))) {
                return true;
            }
        }
        return false;
    }

    public static void saveOaid(String oaid) {

        SharedPreferences.Editor sf = AppUtils.getContext()
          .getSharedPreferences(StoragePaths.getPrefsFileName(AppUtils.getContext()), Context.MODE_PRIVATE)
          .edit();
        sf.putString(StringDecoder.decode(""), oaid);
        // apply writes to disk in the background, but the new value is visible to getSavedOaid in
        // this process at once.
        sf.apply();
    }

    public static boolean isBrandMatch() {
        return StringDecoder.decode("").equalsIgnoreCase(Build.BRAND)
          || StringDecoder.decode("").equalsIgnoreCase(Build.BRAND);
    }

    public static String getSavedOaid() {
        SharedPreferences sf_get = AppUtils.getContext().
          getSharedPreferences(StoragePaths.getPrefsFileName(AppUtils.getContext()), Context.MODE_PRIVATE);
        return sf_get.getString(StringDecoder.decode(""), "");
    }

    /**
     * Unlike isTargetRom, this skips the support check and the stored counter.
     */
    public static boolean isOverseasRom() {
        return StringDecoder.decode("").equalsIgnoreCase(Build.BRAND)
          || StringDecoder.decode("").equalsIgnoreCase(Build.BRAND)
          || ApkChannelReader.getChannelId(AppUtils.getContext()).endsWith(StringDecoder.decode(""));
    }

}
