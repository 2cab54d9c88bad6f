/*
 * Returns a process-wide OAID, loading it from RomChecker's saved preference while the cached copy
 * is empty.
 */
package app.analytics.permission;

import android.text.TextUtils;

public class CachedOaidHolder {

    public static String cachedOaid = "";

    public static String getOaid() {
        // An empty result is not treated as final, so the next call reads preferences again.
        if (TextUtils.isEmpty(cachedOaid)) {
            cachedOaid = RomChecker.getSavedOaid();
            if(!TextUtils.isEmpty(cachedOaid)){
                return cachedOaid;
            }
        } else {
            return cachedOaid;
        }
        return cachedOaid;
    }
}
