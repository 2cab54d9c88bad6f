/*
 * Handles download broadcasts: handle drops empty intents and actions, asks AdManager for an ad
 * refresh on two actions, and sends the complete, start and open actions to processIntent.
 * processIntent queries the intent's content URI and acts on the first row. A complete opens the
 * app named in the row, a start launches the activity class from AdManager's app info with row
 * details as extras, and an open only records status. updateStatus marks the row id done in the
 * shared NetworkHelper, which handle creates on first use, so updateStatus relies on handle having
 * run.
 */
package app.analytics5;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.link.route.deeplink.StringDecoder;
import app.analytics.permission.PackageUtils;
import cn.selvorix.R;

public class DownloadHandler
{
    /**
     * Stays null until handle creates it, and updateStatus calls it without a check.
     */
    public NetworkHelper helper = null;
    /**
     * 獲取 URI 對應的本地應用信息並啟動應用。
     */
    public final void openDownloadedApp(Context context, Cursor c)
    {
        // The column name is decoded at runtime; getColumnIndexOrThrow throws
        // IllegalArgumentException if the cursor lacks that column.
        final String apk = c.getString(c.getColumnIndexOrThrow(
                StringDecoder.decode("")));
        // A null or empty value shows a toast and opens nothing.
        if (TextUtils.isEmpty(apk)) {
            Toast.makeText(context, context.getString(R.string.download_no_application_title),
                    Toast.LENGTH_LONG).show();
            return;
        }
        PackageUtils.openApp(context, apk);
    }

    /**
     * 通知 helper，並在下載成功時更新記錄。
     */
    public final void updateStatus(Context context, Uri uri, Cursor c)
    {
        // parseId reads the URI's last path segment as the id, so a URI ending in /42 marks 42
        // done, and this happens before and regardless of the success check.
        helper.markDone(ContentUris.parseId(uri));
        int status =
                c.getInt(c.getColumnIndexOrThrow(StringDecoder.decode("")));
        int clip = c.getInt(c.getColumnIndexOrThrow(
                StringDecoder.decode("")));
        // The row is rewritten only when MediaContract reports success and the flag column is
        // exactly 1; once 2 is written, later calls leave the row alone.
        if (MediaContract.isSuccess(status) && clip == 1) {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), 2);
            // With a null selection the update targets just the row the URI names.
            context.getContentResolver().update(uri, values, null, null);
        }

    }

    public final void processIntent(Context context, Intent intent)
    {
        final Uri uri = intent.getData();
        final String action = intent.getAction();
        // Without a data URI there is no row to read.
        if (uri == null)
            return;
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, null,
                    null, null, null);
            // Only the first row is used; an empty cursor does nothing.
            if (c.moveToFirst()) {
                if (action.equals(RemoteConfig.completeAction(context.getPackageName()))) {
                    openDownloadedApp(context, c);
                    // Runs after openDownloadedApp, so status is recorded even when the toast path
                    // was taken.
                    updateStatus(context, uri, c);
                }
                else if (action.equals(RemoteConfig.startAction(context.getPackageName()))) {
                    final AdManager.AppContext app = AdManager.instance(context).getAppInfo();
                    // Without app info or an activity class nothing is launched and status is not
                    // updated.
                    if (app != null && app.activityClass != null) {
                        Intent i = new Intent(context, app.activityClass);
                        i.setAction(StringDecoder.decode(""));
                        // Needed because the context here may not be an Activity, and starting an
                        // activity from such a context requires a new task.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Unlike getColumnIndexOrThrow, getColumnIndex returns -1 for an absent
                        // column instead of throwing.
                        long did = c.getLong(c.getColumnIndex(StringDecoder.decode("")));
                        String packageName = c.getString(c.getColumnIndex(StringDecoder.decode("")));
                        int status = c.getInt(c.getColumnIndex(StringDecoder.decode("")));
                        String title = c.getString(c.getColumnIndex(StringDecoder.decode("")));
                        i.putExtra(StringDecoder.decode(""), did);
                        i.putExtra(StringDecoder.decode(""), packageName);
                        i.putExtra(StringDecoder.decode(""), title);
                        // Status 200 adds flag 1 and records status; any other value adds flag 2
                        // and leaves the row unchanged.
                        if (status == 200) {
                            i.putExtra(StringDecoder.decode(""), 1);
                            updateStatus(context, uri, c);
                        } else {
                            i.putExtra(StringDecoder.decode(""), 2);
                        }
                        context.startActivity(i);
                    }
                }
                else if (RemoteConfig.openAction(context.getPackageName()).equals(action)) {
                    updateStatus(context, uri, c);
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Any exception from the query or the handlers is dropped, and the cursor is still
            // closed on every path.
            if (c != null)
                c.close();
        }
    }

    public void handle(Context context, Intent intent)
    {
        if (intent == null)
            return;
        // Created once and reused by later calls.
        if (helper == null)
            helper = new NetworkHelper(context);
        final String action = intent.getAction();
        if (action == null || "".equals(action))
            return;
        if (action.equals(StringDecoder.decode("")) ||
                action.equals(RemoteConfig.cancelAction(context.getPackageName()))) {
            // Both the cancel action and one decoded action lead to refresh(true, true).
            AdManager.instance(context).refresh(true, true);
        }
        else if (action.equals(RemoteConfig.completeAction(context.getPackageName())) ||
                action.equals(RemoteConfig.startAction(context.getPackageName())) ||
                action.equals(RemoteConfig.openAction(context.getPackageName()))) {
            processIntent(context, intent);
        }
    }
}
