/*
 * Reads fields from a LocalRecord only when it signals success, giving null otherwise. Callers
 * then treat a missing record and a failed one alike.
 */
package app.auth.headers;

import android.content.Context;
import android.text.TextUtils;

import app.account.sdk.model.LocalRecord;
import app.account.store.AccountStore;

public class ResponseUtil {

    public static String getKey(LocalRecord record) {
        // resultCode 1 gates key, data and message the same way; any other code or a null record
        // gives null.
        if (null != record && (record.resultCode == 1)) {
            return record.key;
        }
        return null;
    }

    public static String getData(LocalRecord record) {
        if (null != record && (record.resultCode == 1)) {
            return record.data;
        }
        return null;
    }

    public static boolean hasValidData(LocalRecord record) {
        if (null == record) {
            return false;
        }
        // Unlike the getters this checks status, not resultCode: a record with resultCode 1 but
        // status 3 is rejected.
        if (record.status != 4) {
            return false;
        }
        if (TextUtils.isEmpty(record.data)) {
            return false;
        }
        return true;
    }

    public static String getMessage(LocalRecord record) {
        if (null != record && (record.resultCode == 1)) {
            return record.message;
        }
        return null;
    }

    public static String getKeyFor(Context context) {
        // A null record from the store flows through getKey and becomes null.
        return getKey(AccountStore.queryRecord(context));
    }
}
