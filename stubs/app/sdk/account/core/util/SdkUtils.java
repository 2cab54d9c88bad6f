package app.sdk.account.core.util;

import android.database.Cursor;

/** Stand-in for the account SDK's helpers (a sign-in service that is not rebuilt). */
public final class SdkUtils {
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) cursor.close();
    }

    /** No login type of the sign-in service is available here. */
    public static boolean isSupported(int loginType) {
        return false;
    }
}
