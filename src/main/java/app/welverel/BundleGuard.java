/*
 * Validates an analytics event before it is sent. checkBundle accepts only positive odd event
 * codes and caps the bundle at 60 keys. It hands each entry to BundleSanitizer through checkEntry,
 * then asks checkVersionCode whether the current environment setting allows the code. Failures are
 * reported through AdEventCallback and return false, while an over-long key makes the sanitizer
 * throw out of checkBundle. Entries are renamed inside the passed bundle, so the caller's bundle
 * is changed in place; validateConfig and isIncomplete separately inspect a DelegatingAppInfo's
 * server URL and app id.
 */
package app.welverel;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Iterator;

import app.config.remote.DelegatingAppInfo;
import app.config.remote.AdEventCallback;
import app.config.remote.SharedConfig;

import app.analytics3.AppUtils;

import app.link.route.deeplink.StringDecoder;

public class BundleGuard {
    static {
        new SparseArray<>();
    }

    public static boolean checkBundle(int eventCode, Bundle bundle) {
        // Only positive odd ids are accepted
        if (eventCode > 0 && eventCode % 2 != 0) {
            if (bundle != null) {
                // Iterating a copy of the key set lets checkEntry remove and re-add keys in the
                // bundle without disturbing the loop, and keys it adds are never visited.
                HashSet hashSet = new HashSet(bundle.keySet());
                // 61 keys or more fail the whole event; exactly 60 still passes.
                if (hashSet.size() > 60) {
                    AdEventCallback.report(intToString(eventCode), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    return false;
                }
                boolean isSpecialVersion = isSpecialVersion(eventCode);
                Iterator it = hashSet.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    if (!checkEntry(eventCode, key, bundle.get(key), bundle, isSpecialVersion)) {
                        return false;
                    }
                }
            }
            // Also reached with a null bundle, so the environment gate applies even when there are
            // no entries.
            return checkVersionCode(eventCode);
        }
        AdEventCallback.report(intToString(eventCode), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        return false;
    }

    public static String intToString(int number) {
        return String.valueOf(number);
    }

    public static boolean checkEntry(int eventCode, String key, Object value, Bundle bundle, boolean allowLongStrings) {
        return BundleSanitizer.sanitizeEntryWithFlag(intToString(eventCode), eventCode, key, value, bundle, allowLongStrings);
    }

    /**
     * Returns true only when either field is empty; both filled and different, or either matching
     * the decoded value ignoring case, gives false, and both filled, equal and not matching it
     * throws.
     */
    public static boolean validateConfig(DelegatingAppInfo appConfig) {
        if (isIncomplete(appConfig)) {
            return true;
        }
        String serverUrl = appConfig.getServerUrl();
        String appId = appConfig.getAppId();
        boolean isEmpty = TextUtils.isEmpty(serverUrl) || serverUrl.equalsIgnoreCase(StringDecoder.decode(""));
        boolean isEmpty2 = TextUtils.isEmpty(appId) || appId.equalsIgnoreCase(StringDecoder.decode(""));
        if (isEmpty || isEmpty2 || !serverUrl.equals(appId)) {
            return false;
        }
        throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    public static boolean checkLegacyEntry(String key, Object value, Bundle bundle, Bundle source) {
        return BundleSanitizer.sanitizeLegacyEntry(intToString(-1), key, value, bundle, source);
    }

    /**
     * Environment 0 allows every code, 1 allows only the six listed codes, 2 allows none and any
     * other value allows every code; for example environment 1 with code 84047221 gives false.
     */
    public static boolean checkVersionCode(int eventCode) {
        int environment = SharedConfig.getValue(AppUtils.getContext());
        if (environment == 0) {
            return true;
        }
        if (environment != 1) {
            return environment != 2;
        }
        if (eventCode == 67301493 || eventCode == 84040821 || eventCode == 84019829 || eventCode == 84072309 || eventCode == 67297141 || eventCode == 67301749) {
            return true;
        }
        return false;
    }

    public static boolean isIncomplete(DelegatingAppInfo appConfig) {
        String serverUrl = appConfig.getServerUrl();
        String appId = appConfig.getAppId();
        if (TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(appId)) {
            return true;
        }
        return false;
    }

    /**
     * Only this code gets the 10240-character string limit instead of 1024 in the sanitizer.
     */
    public static boolean isSpecialVersion(int eventCode) {
        return eventCode == 84047221;
    }
}
