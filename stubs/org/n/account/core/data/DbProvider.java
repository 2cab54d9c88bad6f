/*
 * Stand-in for the account SDK's content provider of signed-in accounts (a sign-in service that is
 * not rebuilt). It keeps the account a sign-in stores, in the app's preferences, and answers it (one
 * row) while it is active; a sign-out (an update that sets it inactive) or a delete forgets it. The
 * SDK's column names are hidden strings that read as empty: the row answers them with the account's
 * expiry time (0: none).
 */
package org.n.account.core.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public final class DbProvider extends ContentProvider {
    /** Cached answer to "is an account active", null when it must be read again. */
    public static Boolean hasActiveAccount;

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".account/account");
    }

    private SharedPreferences account() {
        return getContext().getSharedPreferences("account_provider", Context.MODE_PRIVATE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SharedPreferences.Editor editor = account().edit().clear();
        for (String key : values.keySet()) editor.putString(key, values.getAsString(key));
        editor.commit();
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{""});
        if ("1".equals(account().getString("active", null))) {
            cursor.addRow(new Object[]{Long.parseLong(account().getString("expire_time", "0"))});
        }
        return cursor;
    }

    /** The one value a sign-out sets is the account's active flag, whose hidden name reads as empty. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        Integer active = values.getAsInteger("");
        return active != null && active == 0 ? delete(uri, selection, args) : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int kept = account().getAll().isEmpty() ? 0 : 1;
        account().edit().clear().commit();
        return kept;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
