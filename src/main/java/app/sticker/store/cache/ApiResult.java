/*
 * Caches response strings on disk through DiskCache and records, per key, the millisecond time of
 * the last save in the private "store_rq_interval" preferences, so callers can compare it with
 * getTimestamp. save writes the data before the timestamp, while saveTimestamp alone can stamp a
 * key without storing data.
 */
package app.sticker.store.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.store.DiskCache;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResult {

    public static final ApiResult INSTANCE = new ApiResult();

    /**
     * 最后一次请求时间戳，未记录时返回 -1。
     */
    public long getTimestamp(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPrefs(context).getLong(key, -1L);
    }

    /**
     * 缓存数据并记录保存时间。
     */
    public void save(Context context, String key, String data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        // A null key skips both the disk write and the timestamp, so getTimestamp keeps returning
        // -1 for it.
        if (key == null) {
            return;
        }
        DiskCache.getInstance(context).putString(key, data);
        INSTANCE.saveTimestamp(context, key);
    }

    public void saveTimestamp(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        // apply() updates the in-memory preferences at once and writes to disk in the background.
        getPrefs(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public SharedPreferences getPrefs(Context context) {

        String SP_NAME = "store_rq_interval";
        SharedPreferences prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)");
        return prefs;
    }
}
