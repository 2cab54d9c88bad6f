/*
 * Loads cloud configuration modules on a throttled schedule, using the base loader's timestamp and
 * loading flag. doLoad takes a set of module names from CloudSyncManager and, unless the request's
 * owner is retryable, drops those whose copy in CacheStore is still fresh. It sends the remaining
 * names in one HttpRequest. The callback clears loading on every outcome. Only a result with
 * status 0 and true data saves the throttle timestamp, stamps and persists the items, and
 * dispatches an event. reset also empties CacheStore.
 */
package app.cloud.config.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.cloud.config.KeyConfig;
import app.cache.base.CloudSyncManager;
import app.cache.base.ThrottledLoader;
import app.link.route.deeplink.StringDecoder;
import app.net.ApiException;
import app.net.HttpRequest;
import app.net.HttpResult;
import app.net.ResultCallback;
import sync.Builder;
import app.sync.CacheConstants;
import app.sync.CacheStore;
import app.sync.EventLogger;
import sync.KeyValueStore;
import app.sync.ModuleInfo;
import app.sync.PrefsHelper;
import app.sync.UploadTask;
import app.analytics3.AppUtils;
import kotlin.text.StringsKt;

/**
 * 云端配置加载器
 */
@SuppressLint("LongLogTag")
public final class PageSyncTask extends ThrottledLoader {

    /**
     * Key under which the base loader keeps the last-load time; it is public and non-final, so it
     * can be reassigned after construction.
     */
    public String taskKey = StringDecoder.decode("");

    public PageSyncTask(Context context) {
        super(context);
    }

    @Override
    public String getKey() {
        return taskKey;
    }

    @Override
    public boolean isEnabled() {
        return CloudSyncManager.INSTANCE.isSyncEnabled();
    }

    /**
     * Resolves the key in priority order, and the first non-empty value wins: the override
     * config's override key, a key held in KeyValueStore, the config's default key, then a debug
     * or release constant chosen by AppUtils.isDebugMode.
     */
    @Override
    public String getCacheKey() {
        // 优先使用外部指定的 Key
        KeyConfig config = CloudSyncManager.INSTANCE.getOverrideConfig();
        if (config != null) {
            String key = config.getOverrideKey();
            if (!TextUtils.isEmpty(key)) {
                return key;
            }
        }

        // 检查本地存储的 Key 配置
        String value = StringDecoder.decode("");
        // A null default lets a missing entry fall through to the next source.
        String storedKey = KeyValueStore.INSTANCE.getString(value, null);
        if (!TextUtils.isEmpty(storedKey)) {
            return storedKey;
        }

        // 使用默认 Key
        if (config != null) {
            String key = config.getDefaultKey();
            if (!TextUtils.isEmpty(key)) {
                return key;
            }
        }

        // 根据 Debug 模式选择
        if (AppUtils.isDebugMode()) {
            return CacheConstants.KeyNames.INSTANCE.getDebugKey();
        } else {
            return CacheConstants.KeyNames.INSTANCE.getReleaseKey();
        }
    }

    @Override
    public long getInterval() {
        String key = StringDecoder.decode("");
        // Falls back to 10 minutes (600000 ms) when nothing is stored under the decoded key.
        return PrefsHelper.INSTANCE.getLong2(getContext(), key, 10L * 60L * 1000L);
    }

    @Override
    public void doLoad(Request2 request) {
        // Clears the flag that load raised; otherwise every later shouldLoad would return false.
        if (!CloudSyncManager.INSTANCE.isSyncEnabled()) {
            loading = false;
            return;
        }
        final Context ctx = getContext();

        // 是否忽略缓存
        boolean ignoreCache = request.owner.retryable;

        // 构建待请求列表
        final List<ModuleInfo> items = new ArrayList<>();

        // 获取待加载的 Key 集合
        HashSet<String> pendingKeys = CloudSyncManager.INSTANCE.isPreloadEnabled()
                ? CloudSyncManager.INSTANCE.getPreloadKeys()
                : CloudSyncManager.INSTANCE.getDefaultKeys();

        // A retryable owner skips the freshness filter, so every pending name is requested again.
        if (!ignoreCache) {
            // 遍历所有缓存，过滤已存在且未过期的
            List<ModuleInfo> cacheItems = CacheStore.INSTANCE.getItems();
            if (cacheItems != null) {
                long now = System.currentTimeMillis();
                for (ModuleInfo item : cacheItems) {
                    // Each cached name is removed from pendingKeys so the trailing loop does not
                    // add it a second time; cached items outside the pending set are ignored.
                    if (pendingKeys.contains(item.name)) {
                        pendingKeys.remove(item.name);

                        // 判断是否过期
                        long expectTimeMs = item.intervalMinutes * 60L * 1000L;
                        // With intervalMinutes 30 the limit is 1800000 ms. An item loaded 2000000
                        // ms ago is requested, one loaded 600000 ms ago is skipped, and a future
                        // lastLoadTime counts as expired.
                        long timeDiff = now - item.lastLoadTime;
                        if (timeDiff < 0L || timeDiff > expectTimeMs) {
                            // 已过期，加入请求列表
                            items.add(item);
                        }
                    }
                }
            }
        }

        // 添加剩余未请求的项
        for (String name : pendingKeys) {
            // Names with no cached entry, or all names when the cache was bypassed, get a new
            // ModuleInfo.
            items.add(new ModuleInfo(name));
        }

        // No callback will run, so loading is cleared here; no timestamp is saved, so shouldLoad
        // may allow another attempt at once.
        if (items.isEmpty()) {
            loading = false;
            return;
        }

        // 构建请求
        UploadTask taskBean = new UploadTask(ctx, this, request, items);
        Builder builder = new Builder(ctx, request);
        HttpRequest<Boolean> httpRequest = new HttpRequest<>(ctx, taskBean, builder);
        httpRequest.enqueue2(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(HttpResult<Boolean> result) {
                // Cleared first so every path through onSuccess, including the rejected-result
                // return, leaves the loader free.
                clearLoading(PageSyncTask.this);
                if (result.status != 0 || !result.data) { // the result code (code holds the HTTP status)
                    // Logged with -2 rather than onFailure's -1; no timestamp is saved, so the
                    // next shouldLoad is not delayed.
                    EventLogger.INSTANCE.logAssetRequest(request, null, -2, -2);
                    return;
                }

                // 保存时间戳
                commitTimestamp(PageSyncTask.this);

                // 更新 lastLoadTime 并持久化到 CacheStore
                long currentTime = System.currentTimeMillis();
                // Only the requested items are stamped, so their freshness check on later calls
                // measures from this response.
                for (ModuleInfo item : items) {
                    item.lastLoadTime = currentTime;
                }
                // 将更新后的 items 同步到 CacheStore，确保持久化
                CacheStore.INSTANCE.saveItems(items);

                // 加载成功
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                EventLogger.INSTANCE.dispatch(bundle, true);
            }

            @Override
            public void onFailure(Exception error) {
                // 异常信息中含有 ApiException 类名时不再记录错误
                boolean isApiException = error != null
                        && error.getMessage() != null
                        && StringsKt.contains(
                        error.getMessage(),
                        ApiException.class.getName(),
                        false);

                if (!isApiException) {
                    EventLogger.INSTANCE.logAssetRequest(request, null, -1, -1);
                }

                // Cleared on every failure, and no timestamp is saved, so the next check may retry
                // immediately.
                clearLoading(PageSyncTask.this);
            }
        });
    }

    public static final void commitTimestamp(PageSyncTask loader) {
        loader.saveTimestamp();
    }

    public static final void clearLoading(PageSyncTask loader) {
        loader.loading = false;
    }

    @Override
    public void reset() {
        // super.reset zeroes the throttle timestamp; clearing CacheStore as well makes the next
        // doLoad treat every pending name as uncached.
        super.reset();
        CacheStore.INSTANCE.clear();
    }
}
