/*
 * Gates a periodic load behind a persisted timestamp and an in-memory busy flag. A caller checks
 * shouldLoad, then calls load, which raises loading and hands off to the subclass's doLoad.
 * Nothing here clears loading, so the subclass must reset it when its work ends and call
 * saveTimestamp on success, so the next interval is measured from that moment. reset writes zero
 * under getKey so the next check passes.
 */
package app.cache.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.sync.ActivityOwner;
import app.sync.PrefsHelper;

/**
 * 抽象节流加载器
 * <p>
 * 功能说明:
 * 1. 节流控制（间隔时间）
 * 2. 加载状态管理
 * 3. 时间戳持久化
 * <p>
 * 子类需实现:
 * - getKey() 获取标识
 * - isEnabled() 是否启用
 * - getInterval() 获取加载间隔
 * - doLoad() 执行加载
 */
@SuppressLint("LongLogTag")
public abstract class ThrottledLoader {

    public final Context context;

    public String cacheKey;

    /**
     * Raised by load; while it is true, shouldLoad returns false.
     */
    public boolean loading;

    public ThrottledLoader(Context context) {
        this.context = context;
    }

    /**
     * 获取当前上下文
     */
    public final Context getContext() {
        return context;
    }

    /**
     * 加载请求封装
     */
    public static final class Request2 {
        public final ActivityOwner owner;

        public Request2(ActivityOwner owner) {
            this.owner = owner;
        }
    }

    /**
     * 获取存储键
     * 子类必须实现
     */
    public abstract String getKey();

    /**
     * 是否启用
     * 子类必须实现
     */
    public abstract boolean isEnabled();

    /**
     * 加载请求间隔（毫秒）
     * 子类必须实现
     */
    public abstract long getInterval();

    /**
     * 获取缓存键
     * 子类可覆盖
     */
    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * 执行加载
     * 子类必须实现
     */
    public abstract void doLoad(Request2 request);

    /**
     * 执行加载请求
     */
    public final void load(Request2 request) {
        // Raised before doLoad, so a shouldLoad call made during doLoad already sees the load as
        // running.
        loading = true;
        doLoad(request);
    }

    /**
     * 是否应该加载
     */
    public final boolean shouldLoad() {
        // 正在加载中，不重复加载
        if (loading) {
            return false;
        }

        String key = getKey();
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        long interval = getInterval();
        // A negative interval disables loading entirely; zero still allows a load once any time
        // has passed.
        if (interval < 0) {
            return false;
        }

        long lastLoadTime = PrefsHelper.INSTANCE.getLong2(context, key, 0L);
        // With interval 600000 and a stored 1000000, a check at 1500000 gives 500000 and returns
        // false, while one at 1700000 returns true; a missing value reads as 0, so the first check
        // passes.
        long now = System.currentTimeMillis();

        // 第一次启动（时间戳=0），立即允许加载
        // 时钟回拨时立即允许重新加载
        return now < lastLoadTime || now - lastLoadTime > interval;
    }

    /**
     * 保存时间戳
     */
    public final void saveTimestamp() {
        String key = getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PrefsHelper.INSTANCE.saveLong(context, key, System.currentTimeMillis());
    }

    /**
     * 重置状态（清除节流时间戳，允许立即加载）
     */
    public void reset() {
        String key = getKey();
        PrefsHelper.INSTANCE.saveLong(context, key, 0L);
    }
}
