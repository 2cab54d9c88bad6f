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

    public static boolean checkBundle(int i, Bundle bundle) {
        // Only positive odd ids are accepted
        if (i > 0 && i % 2 != 0) {
            if (bundle != null) {
                HashSet hashSet = new HashSet(bundle.keySet());
                if (hashSet.size() > 60) {
                    AdEventCallback.report(intToString(i), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    return false;
                }
                boolean isSpecialVersion = isSpecialVersion(i);
                Iterator it = hashSet.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    if (!checkEntry(i, str, bundle.get(str), bundle, isSpecialVersion)) {
                        return false;
                    }
                }
            }
            return checkVersionCode(i);
        }
        AdEventCallback.report(intToString(i), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        return false;
    }

    public static String intToString(int i) {
        return String.valueOf(i);
    }

    public static boolean checkEntry(int i, String str, Object obj, Bundle bundle, boolean z) {
        return BundleSanitizer.sanitizeEntryWithFlag(intToString(i), i, str, obj, bundle, z);
    }

    public static boolean validateConfig(DelegatingAppInfo appConfig) {
        if (isIncomplete(appConfig)) {
            return true;
        }
        String str = appConfig.getServerUrl();
        String str2 = appConfig.getAppId();
        boolean isEmpty = TextUtils.isEmpty(str) || str.equalsIgnoreCase(StringDecoder.decode(""));
        boolean isEmpty2 = TextUtils.isEmpty(str2) || str2.equalsIgnoreCase(StringDecoder.decode(""));
        if (isEmpty || isEmpty2 || !str.equals(str2)) {
            return false;
        }
        throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    public static boolean checkLegacyEntry(String str, Object obj, Bundle bundle, Bundle bundle2) {
        return BundleSanitizer.sanitizeLegacyEntry(intToString(-1), str, obj, bundle, bundle2);
    }

    public static boolean checkVersionCode(int i) {
        int environment = SharedConfig.getValue(AppUtils.getContext());
        if (environment == 0) {
            return true;
        }
        if (environment != 1) {
            return environment != 2;
        }
        if (i == 67301493 || i == 84040821 || i == 84019829 || i == 84072309 || i == 67297141 || i == 67301749) {
            return true;
        }
        return false;
    }

    public static boolean isIncomplete(DelegatingAppInfo appConfig) {
        String str = appConfig.getServerUrl();
        String str2 = appConfig.getAppId();
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return true;
        }
        return false;
    }

    public static boolean isSpecialVersion(int i) {
        return i == 84047221;
    }
}
