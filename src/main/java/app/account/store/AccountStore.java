/*
 * Keeps one stored account record in a content provider in step with the SDK's in-process state.
 * parseAccount turns a login response into a LocalRecord, queryRecord and readRecord read the
 * stored row back, and isLoggedIn caches whether such a row exists in the shared static
 * DbProvider.hasActiveAccount. clearAccountData and resetDb both null that cache before touching
 * storage, so the next isLoggedIn call queries again. logout reads the record before resetDb runs
 * and then sends it to the server. refresh fetches only when a stored record lacks a sign, and
 * saves the fetched record before passing success on.
 */
package app.account.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;
import org.n.account.core.data.DbProvider;

import app.account.wechat.net.ResultCallback;
import app.db.migration.BroadcastSender;
import app.db.migration.SettingsStore;
import app.error.CodeException;
import app.account.sdk.model.LocalRecord;
import app.account.sdk.model.RecordStore;
import app.login.LoginListener;
import app.login.ResultHandler;
import app.sdk.account.core.remote.request.RequestHelper;
import app.sdk.account.core.runtime.AppContext;
import app.sdk.account.core.util.SdkUtils;

import lib.sdk.account.common.StringDecoder;

public class AccountStore {
    static {
        // Decoded once at class load; the result is not used.
        StringDecoder.decode("");
    }

    /**
     * Wipes every stored trace of the account: the cached flag, AppContext state, settings,
     * RecordStore and all rows behind DbProvider's content URI. It then clears two more provider
     * paths, each only if its database file exists. A null context does nothing. Any exception
     * silently stops the remaining steps, so a throw in an early deletion skips every later one.
     */
    public static void clearAccountData(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Cleared first so isLoggedIn queries again instead of returning a stale true.
            DbProvider.hasActiveAccount = null;
            AppContext.getInstance().reset();
            SettingsStore.reset(context, "");
            RecordStore.clear(context);
            context.getApplicationContext().getContentResolver().delete(DbProvider.getContentUri(context), null, null);
            BroadcastSender.send(context, StringDecoder.decode(""));
            // getDatabasePath only checks for the file, so deletes against a provider whose
            // database was never created are skipped.
            if (context.getDatabasePath(StringDecoder.decode("")).exists()) {
                // The authority is built from this app's package name, so these deletes reach only
                // this package's provider.
                Uri authUri = getAccountUri(context);
                context.getContentResolver().delete(Uri.withAppendedPath(authUri, StringDecoder.decode("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(authUri, StringDecoder.decode("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(authUri, StringDecoder.decode("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(authUri, StringDecoder.decode("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(authUri, StringDecoder.decode("")), null, null);
            }
            if (context.getDatabasePath(StringDecoder.decode("")).exists()) {
                // This authority is assembled inline from the package name rather than through
                // getAuthority.
                Uri basicUri = Uri.parse(StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode(""));
                context.getContentResolver().delete(Uri.withAppendedPath(basicUri, StringDecoder.decode("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(basicUri, StringDecoder.decode("")), null, null);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Appending to the package name gives each installing package its own authority.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + StringDecoder.decode("");
    }

    /**
     * Callers append table paths to the returned URI with Uri.withAppendedPath.
     */
    public static Uri getAccountUri(Context context) {
        String authority = getAuthority(context);
        return Uri.parse(StringDecoder.decode("") + authority);
    }

    /**
     * Reads the nested object under one key, and the uid is required: getString throws when it is
     * absent, so such a response yields null, as does any other parse failure. loginType 3 reads
     * both openId and oauthId, 14 reads openId but not oauthId, and every other type reads oauthId
     * only. status is always 4 and active always 1. The record is not saved here, but AppContext's
     * login flag is set from the response as a side effect.
     */
    public static LocalRecord parseAccount(Context context, JSONObject responseJson, Map<String, String> additional, int loginType) {
        try {
            LocalRecord record = new LocalRecord();
            String username = null;
            String oauthId = null;
            String openId = null;
            JSONObject jsonObject = responseJson.getJSONObject(StringDecoder.decode(""));
            String uid = jsonObject.getString(StringDecoder.decode(""));
            username = jsonObject.optString(StringDecoder.decode(""));
            if (loginType == 3 || loginType == 14) {
                openId = jsonObject.optString(StringDecoder.decode(""));
            }
            String sessionId = jsonObject.optString(StringDecoder.decode(""));
            int gender = jsonObject.optInt(StringDecoder.decode(""));
            if (loginType != 14) {
                oauthId = jsonObject.optString(StringDecoder.decode(""));
            } else {
                boolean isEmptyOauth = TextUtils.isEmpty(jsonObject.optString(StringDecoder.decode("")));
            }

            String phone = null;
            if (jsonObject.has(StringDecoder.decode(""))) {
                phone = jsonObject.getString(StringDecoder.decode(""));
            }
            String email = null;
            if (jsonObject.has(StringDecoder.decode(""))) {
                email = jsonObject.getString(StringDecoder.decode(""));
            }
            int remoteLoginType = 0;
            if (jsonObject.has(StringDecoder.decode(""))) {
                // The value is read as a string and then parsed. A non-numeric value throws
                // NumberFormatException, and the whole method then returns null.
                remoteLoginType = Integer.parseInt(jsonObject.getString(StringDecoder.decode("")));
            }
            record.uid = uid;
            record.accountName = username;
            record.ticket = sessionId;
            record.phone = phone;
            record.email = email;

            // additional is optional; when it is null, extra, expireTime and sign are not assigned
            // here.
            if (additional != null) {
                record.extra = additional.get(StringDecoder.decode(""));
                // Checked first because Long.parseLong(null) throws. A present but non-numeric
                // value still throws, and the method returns null.
                if (additional.get(StringDecoder.decode("")) != null) {
                    record.expireTime = Long.parseLong(additional.get(StringDecoder.decode("")));
                }
                record.sign = additional.get(StringDecoder.decode(""));
            }
            record.loginType = loginType;
            record.status = 4;
            record.active = 1;
            record.openId = openId;

            // The default of 0 means a missing key counts as not logged in.
            boolean isLogin = jsonObject.optInt(StringDecoder.decode(""), 0) == 1;
            AppContext.getInstance().setLoggedIn(isLogin);

            return record;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Memoises the answer in the static tri-state DbProvider.hasActiveAccount: null means unknown
     * and triggers a query, while true or false returns without touching the provider. If the
     * query throws, the flag goes back to null and the method answers false, so the next call
     * retries.
     */
    public static boolean isLoggedIn(Context context) {
        if (DbProvider.hasActiveAccount == null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(DbProvider.getContentUri(context),
                        null, StringDecoder.decode(""), null, null);
                // Any matching row counts as an active account; the row's contents are not read.
                if (cursor != null && cursor.moveToFirst()) {
                    DbProvider.hasActiveAccount = true;
                } else {
                    DbProvider.hasActiveAccount = false;
                }
            } catch (Exception e) {
                DbProvider.hasActiveAccount = null;
            } finally {
                SdkUtils.closeCursor(cursor);
            }
        }
        return DbProvider.hasActiveAccount == null ? false : DbProvider.hasActiveAccount.booleanValue();
    }

    /**
     * Returns the first row matching the selection as a LocalRecord, or null when the cursor is
     * null or empty or readRecord throws. The query call sits outside the try, so an exception
     * from the provider itself reaches the caller.
     */
    public static LocalRecord queryRecord(Context context) {
        Cursor cursor = context.getContentResolver().query(DbProvider.getContentUri(context), null,
                StringDecoder.decode(""), null, null);
        LocalRecord info = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    info = readRecord(cursor);
                    // Returning inside the try still runs finally, so an opened cursor is closed
                    // on every path.
                    return info;
                }
            } catch (Exception e) {
            } finally {
                SdkUtils.closeCursor(cursor);
            }
        }
        return info;
    }

    /**
     * Copies one row into a new LocalRecord by column name, so the cursor must already be
     * positioned on a row. getColumnIndex returns -1 for a column the cursor lacks.
     */
    public static LocalRecord readRecord(Cursor cursor) {
        LocalRecord record = new LocalRecord();
        record.uid = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        record.accountName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        record.loginType = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        record.ticket = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        record.phone = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        record.email = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        record.openId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        record.status = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        record.active = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        record.extra = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        record.id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
        record.appPackage = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        record.key = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        record.expireTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
        record.remark = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        record.sign = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        return record;
    }

    /**
     * Starts a remote account lookup through the handler created for type 11, but only when that
     * type is supported and no record is stored yet, so an existing local account is never
     * replaced from here. A CodeException is only printed, and this method itself never invokes
     * the callback.
     */
    public static void fetchRemoteAccount(Context context, LoginListener callback) {
        if (!SdkUtils.isSupported(11)) {
            return;
        }
        if (queryRecord(context) != null) {
            return;
        }
        try {
            ResultHandler.Factory.createFor(context, 11).begin(callback);
        } catch (CodeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike clearAccountData, this keeps the rows: one column is set to 0 on the rows matching
     * the selection. The other resets run first and share one try, so a throw stops the update.
     */
    public static void resetDb(Context context) {
        try {
            DbProvider.hasActiveAccount = null;
            RecordStore.reset(context);
            AppContext.getInstance().reset();
            SettingsStore.reset(context, "");
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), 0);
            context.getApplicationContext().getContentResolver().update(DbProvider.getContentUri(context), values,
                    StringDecoder.decode(""), null);
        } catch (Exception e) {
        } finally {
            // Sent from finally, so listeners receive the broadcast even when a reset step or the
            // update throws.
            BroadcastSender.send(context, StringDecoder.decode(""));
        }
    }

    /**
     * The record is read before resetDb, so the server request gets the account as stored before
     * the update; it may be null when nothing is stored. Local state is reset before the request
     * is made, so the local logout does not wait on the network. Each of the four callback events
     * is forwarded only when the caller's callback is non-null.
     */
    public static void logout(Context context, ResultCallback<String> callback) {
        LocalRecord record = queryRecord(context);
        resetDb(context);
        new RequestHelper(context).logout(record, new ResultCallback<String>() {
            @Override
            public void onFinish() {
                ResultCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onFinish();
                }
            }

            @Override
            public void onStart() {
                ResultCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onStart();
                }
            }

            @Override
            public void onSuccess(String json) {
                ResultCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onSuccess(json);
                }
            }

            @Override
            public void onError(int code, String message) {
                ResultCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onError(code, message);
                }


            }
        });
    }

    /**
     * Contacts the server only when a record is stored and its sign is null. Otherwise it returns
     * without calling any callback method, so a caller cannot count on onFinish arriving.
     */
    public static void refresh(Context context, ResultCallback<LocalRecord> callback) {
        LocalRecord info = queryRecord(context);
        if (info != null && info.sign == null) {
            new RequestHelper(context).fetchAll(new ResultCallback<LocalRecord>() {
                @Override
                public void onFinish() {
                    ResultCallback callback2 = callback;
                    if (callback2 != null) {
                        callback2.onFinish();
                    }
                }

                @Override
                public void onStart() {
                    ResultCallback callback2 = callback;
                    if (callback2 != null) {
                        callback2.onStart();
                    }
                }

                @Override
                public void onSuccess(LocalRecord account) {
                    // Saved through LocalRecord.saveTo before the caller's onSuccess runs with the
                    // same object.
                    account.saveTo(context);
                    ResultCallback callback2 = callback;
                    if (callback2 != null) {
                        callback2.onSuccess(account);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    ResultCallback callback2 = callback;
                    if (callback2 != null) {
                        callback2.onError(code, message);
                    }
                }
            });
        }
    }
}
