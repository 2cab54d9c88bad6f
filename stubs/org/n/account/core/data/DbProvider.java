package org.n.account.core.data;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the account SDK's content provider of signed-in accounts (a sign-in service that is
 * not rebuilt). It names the provider's table; with no provider installed, queries find no account.
 */
public final class DbProvider {
    /** Cached answer to "is an account active", null when it must be read again. */
    public static Boolean hasActiveAccount;

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".account/account");
    }
}
