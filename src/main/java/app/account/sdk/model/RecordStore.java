package app.account.sdk.model;

import android.content.Context;

/** The account records kept on the device (their table behind DbProvider, and their preferences). */
public final class RecordStore {
    public static final String PREFS = "account_records";

    /** Forgets the cached account values. */
    public static void reset(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** Forgets every account record. */
    public static void clear(Context context) {
        reset(context);
        context.getContentResolver().delete(org.n.account.core.data.DbProvider.getContentUri(context), null, null);
    }
}
