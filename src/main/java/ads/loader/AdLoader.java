/*
 * Loads ads through a fixed sequence. First `load` checks the ad switch and resets the cancel
 * flag, then arms an optional timeout on a lazily created Timer. It then hands a task to
 * `startTask`, which reuses a pooled ad through `acquire` or otherwise calls the subclass `fetch`.
 * The timeout task, `cancel` and the reporting methods share the cancelled flag, the timer and
 * `pendingLoad`; `reportResult` and `logError` both clear the timer, so reporting an outcome
 * disarms the timeout. The two nested bases pick the context for `fetch`: one falls back to the
 * application context, the other fails the load when no activity is tracked.
 */
package ads.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.CallSuper;

import ad.reward.view.core.LoadStatus;
import app.activity.prompt.ActivityTracker;
import app.analytics.event.ad.AdEventCallback;
import app.analytics.event.SearchEvent;
import app.cache3.Cache;
import app.cache3.PoolFactory;
import app.imageload.Cancelable;
import app.imageload.Clock;
import app.imageload.Logger;
import app.link.route.deeplink.StringDecoder;

import bolts.Task;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.lorvaria.mediation.core.AdSwitch;
import org.brilaria.mediation.runtime.MediationInitializer;

/**
 * 广告加载器基类
 */
public abstract class AdLoader<C extends AdInfo, T extends AdWrapper<?, C>> implements PoolFactory<C, T>, Cache<C, T>, LoadOps<C, T> {

    /**
     * Volatile so the unlocked null check in getTimer sees a timer built by another thread; it is
     * null before the first timeout is armed and again after clearTimer.
     */
    public volatile Timer timer;
    /**
     * Set by cancel and reset at the start of every load; it is read through isCancelled under the
     * lock.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Holds only the handle of the latest load, since each load overwrites it; cancel stops that
     * handle.
     */
    public Cancelable pendingLoad;

    @Override
    public final void load(C config, LoadCallback<T> callback) {
        // 前置检查：广告是否已关闭
        if (AdSwitch.getState(config.getAdType()) == AdSwitch.State.OFF) {
            Logger.warn$default(Logger.INSTANCE, getAdUnitId(),
                    buildKey(config) + StringDecoder.decode(""), null, 4, null);
            // The disabled path fails at once without arming a timer or running a task.
            callback.onFailure();
            logError(config,
                    new AdRequestKey(LoadStatus.DISABLED, null));
            return;
        }

        // Clearing the flag lets a loader that was cancelled earlier load again; without it the
        // task below would stop at its cancellation check.
        cancelled.set(false);

        // 设置超时监控
        Long timeoutRange = config.getTimeout();
        // A null or negative timeout turns the timeout off. For example, 5000 schedules a failure
        // after five seconds, while -1 becomes null and only the log line in the else branch runs.
        final Long timeoutMillis =
                (timeoutRange != null && timeoutRange >= 0) ? timeoutRange : null;

        if (timeoutMillis != null) {
            Logger.INSTANCE.d(getAdUnitId(),
                    buildKey(config) + StringDecoder.decode("") + timeoutMillis + StringDecoder.decode(""));

            // In this class only reportResult and logError clear the timer, so the timeout fires
            // unless one of them runs first.
            getTimer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer runs on its own background thread, so the failure is posted to the
                    // UI thread executor and the callback always runs there.
                    Task.call(() -> {
                        Logger.warn$default(Logger.INSTANCE, getAdUnitId(),
                                buildKey(config) + StringDecoder.decode(""), null, 4, null);

                        // Cancelling first sets the flag and stops pendingLoad, so a task that has
                        // not started yet returns early instead of loading after the failure was
                        // reported.
                        AdLoader.this.cancel(); // 取消底层请求
                        callback.onFailure();

                        // 上报超时失败
                        logError(config,
                                new AdRequestKey(LoadStatus.TIMEOUT,
                                        null));
                        return Unit.INSTANCE;
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }, timeoutMillis);
        } else {
            Logger.INSTANCE.d(getAdUnitId(), buildKey(config) + StringDecoder.decode(""));
        }

        // 执行加载逻辑
        pendingLoad = startTask(() -> {
            Logger.INSTANCE.d(getAdUnitId(),
                    buildKey(config) + StringDecoder.decode("") + getProviderName() + StringDecoder.decode(""));

            // 检查是否被取消
            if (isCancelled()) {
                Logger.warn$default(Logger.INSTANCE, getAdUnitId(),
                        buildKey(config) + StringDecoder.decode(""), null, 4, null);
                return Unit.INSTANCE;
            }

            // 1. 查找缓存
            T cachedAd = acquire(config);

            // On a pool hit, reportResult clears the timer before onSuccess, so the timeout cannot
            // also report a failure; on a miss, the subclass fetch is in charge of completion.
            if (cachedAd != null) {
                // 2. 缓存命中：直接返回成功
                String key = cachedAd.getAdNetwork();
                Double result = cachedAd.getEcpm();
                Logger.INSTANCE.d(getAdUnitId(),
                        buildKey(config) + StringDecoder.decode("") + key + StringDecoder.decode("") + result + StringDecoder.decode(""));

                // 上报缓存命中成功
                reportResult(config, key, result, true);

                // 回调成功
                callback.onSuccess(cachedAd);
            } else {
                // 3. 缓存未命中：执行实际请求
                fetch(config, callback);
            }

            return Unit.INSTANCE;
        });
    }

    /**
     * 具体的广告请求实现 (由子类实现)
     */
    public abstract void fetch(C config, LoadCallback<T> callback);

    /**
     * 执行加载任务，返回可取消的句柄
     */
    public abstract Cancelable startTask(Function0<Unit> task);

    public abstract String getAdUnitId();

    public abstract String getProviderName();

    @CallSuper
    public void cancel() {
        // A repeated cancel returns here, so pendingLoad is cancelled and logged only once per
        // load.
        if (isCancelled()) {
            return;
        }

        lock.lock();
        try {
            cancelled.compareAndSet(false, true);
        } finally {
            lock.unlock();
        }
        Logger.INSTANCE.d(getAdUnitId(), StringDecoder.decode(""));
        // pendingLoad is null if cancel runs before any load has started.
        if (pendingLoad != null) {
            pendingLoad.cancel();
        }
    }

    /** Ends the loader: a pending load is cancelled and its time-out dropped. */
    @CallSuper
    public void destroy() {
        // The order matters: cancel first stops the running task, then clearTimer drops any
        // timeout that is still armed.
        cancel();
        clearTimer();
    }

    public boolean isCancelled() {
        lock.lock();
        try {
            return cancelled.get();
        } finally {
            lock.unlock();
        }
    }

    // --- 缓存接口实现 (委托给 DefaultImpls) ---

    @Override
    public final void loadAsync(Object key, Function0<? extends C> configProvider) {
        // The cache and pool methods below pass this loader to the static helpers of the Cache and
        // PoolFactory interfaces.
        Cache.CacheOps.load(this, key, configProvider);
    }

    public final Cancelable scheduleLoad(Object key, Function0<? extends C> configProvider, boolean executeImmediately, LoadCallback<T> callback) {
        return Cache.CacheOps.startLoad(this, key, configProvider, executeImmediately, callback);
    }

    public final void storeAd(C config, T ad) {
        PoolFactory.Pooling.release(this, config, ad);
    }

    @Override
    public final T peek(Object key) {
        return Cache.CacheOps.takeWrapper(this, key);
    }

    @Override
    public final boolean contains(Object key) {
        return Cache.CacheOps.contains(this, key);
    }

    /** A pooled ad that is no longer reusable is not replaced here: the load fetches a new one. */
    @Override
    public T create(C config) {
        return null;
    }

    public final T acquire(C config) {
        return PoolFactory.Pooling.acquire(this, config);
    }

    /**
     * Uses double-checked locking so that concurrent loads share one Timer; the identity hash in
     * the thread name tells the timers of different loaders apart.
     */
    public final Timer getTimer() {
        if (timer == null) {
            synchronized (this) {
                if (timer == null) {
                    timer = new Timer(StringDecoder.decode("") + System.identityHashCode(this));
                }
            }
        }
        return timer;
    }

    /**
     * A cancelled java.util.Timer can't take new tasks, so the field is set to null and the next
     * getTimer builds a fresh one.
     */
    public final void clearTimer() {
        synchronized (this) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            timer = null;
        }
    }

    /**
     * Builds the log prefix from the placement id, ad type and unit id, closed with a bracket.
     */
    public final String buildKey(C config) {
        return StringDecoder.decode("") + config.getPlacementId()
                + StringDecoder.decode("") + config.getAdType()
                + StringDecoder.decode("") + config.getUnitId() + "]";
    }

    /**
     * Clears the timer first so that a successful report cannot be followed by the timeout's
     * failure.
     */
    public final void reportResult(C config,
                                   String adNetwork,
                                   Double price,
                                   boolean success) {
        clearTimer();
        new AdEventCallback(
                config.getPlacementId(),
                null,
                config.getAdType(),
                Clock.INSTANCE.toEpochMillis(
                        config.getTimestamp()
                ),
                adNetwork == null ? config.getUnitId() : adNetwork,
                price,
                success,
                null, null, null, null, null, null, 8066, null
        ).send();
    }

    /**
     * String.valueOf turns a null code message or error message into the text "null" instead of
     * throwing.
     */
    public final void logError(C config, AdRequestKey error) {
        clearTimer();
        new SearchEvent(
                config.getPlacementId(),
                null,
                config.getAdType(),
                Clock.INSTANCE.toEpochMillis(config.getTimestamp()),
                String.valueOf(error.getCode().getMessage()),
                String.valueOf(error.getMessage()),
                null,
                config.getUnitId(),
                null, null, null, null, null, null
        ).send();
    }

    /**
     * 上下文/Activity 为单位的加载器基类 (模板方法模式)
     */
    public static abstract class ContextAdLoader<C extends AdInfo, T extends AdWrapper<?, C>>
            extends AdLoader<C, T> {

        /**
         * 统一处理上下文获取：Activity 优先，否则用 App Context
         */
        @Override
        public final void fetch(C config, LoadCallback<T> callback) {
            // When no activity is tracked, the load still goes ahead using the application
            // context.
            Activity act = ActivityTracker.getActivity();
            if (act == null) {
                Logger.warn$default(Logger.INSTANCE, getAdUnitId(),
                        buildKey(config) + StringDecoder.decode(""), null, 4, null);
                loadInContext(MediationInitializer.companion.getAppContext(), config, callback);
            } else {
                loadInContext(act, config, callback);
            }
        }

        /**
         * 子类实现具体的 Context 请求逻辑
         */
        public abstract void loadInContext(Context context, C config, LoadCallback<T> callback);
    }

    /**
     * 需要 Activity 为单位的加载器基类 (模板方法模式)
     */
    public static abstract class ActivityAdLoader<C extends AdInfo, T extends AdWrapper<?, C>>
            extends AdLoader<C, T> {

        /**
         * 统一处理 Activity 获取
         */
        @Override
        public final void fetch(C config, LoadCallback<T> callback) {
            Activity act = ActivityTracker.getActivity();
            if (act == null) {
                // Unlike the context loader, this one reports NO_ACTIVITY and fails the callback,
                // and no request is made.
                Logger.warn$default(Logger.INSTANCE, getAdUnitId(),
                        buildKey(config) + StringDecoder.decode(""), null, 4, null);
                logError(config,
                        new AdRequestKey(LoadStatus.NO_ACTIVITY, null));
                callback.onFailure();
                return;
            }

            // 调用子类具体的加载逻辑
            loadInActivity(act, config, callback);
        }

        /**
         * 子类实现具体的 Activity 请求逻辑
         */
        public abstract void loadInActivity(Activity activity, C config, LoadCallback<T> callback);
    }
}
