/*
 * Deprecated pass-through wrappers that forward an emptiness check to Strings2 and an allowance
 * check to SessionState unchanged.
 */
package app.analytics.permission;

import android.content.Context;

import internal.util.Strings2;

@Deprecated
public class LegacyStringUtils {

    public static boolean isEmpty(String str) {
        return Strings2.isNullOrEmpty(str);
    }

    public static boolean check(Context mContext, String str, boolean bool, int ammount, int duration) {
        return SessionState.isAllowed(mContext, str, bool, ammount, duration);
    }
}
