/*
 * Loads ad sessions for a request key, first from cache and then from the network when the cache
 * result is empty, incomplete or a forced refresh is asked, on a background executor. Static state
 * records keys with a load in flight and the weakly held listeners that asked for the same key
 * meanwhile. A timeout task scheduled on the main handler races the background load, and the
 * background side checks the task's cancelled flag before delivering. Results reach the caller's
 * listener and then every waiting listener on the UI thread, after which the key is cleared from
 * the pending list.
 */
package app.sdk.ads.cache;

import android.annotation.SuppressLint;

import app.analytics3.AppUtils;
import app.netinfo.NetworkUtils;
import app.ads.splash.AdLoadConfig;
import app.ad.config.AdStrategyConfig;
import app.config6.ConfigListener;
import app.task.FlagRunnable;
import app.task.MainHandler;
import app.ad.util.ContentItem;
import app.ad.util.TaskExecutor;
import app.ad.util.ThreadUtils;
import app.model.Session;
import app.link.route.deeplink.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("LongLogTag")
public class AppConfig {
    static {
        // The decoded value is not kept.
        StringDecoder.decode("KR9VPkMgJxl4QF9KeDg+FRhYIQgGE2knAhcDXTAf");
    }

    /**
     * Delay for the timeout task; while zero or less it is read from AdStrategyConfig on the next
     * load and then reused by all later loads.
     */
    public static long cacheExpireTime = 0;
    /**
     * Per key, listeners that joined a load already running; weak references let a collected
     * listener be skipped, and each list is emptied as it is notified.
     */
    public static HashMap<String, List<WeakReference<ConfigListener>>> listenerMap = new HashMap<>();
    /**
     * Keys with a load in flight, added in load on the calling thread and removed on the UI thread
     * through removePending.
     */
    public static List<String> pendingKeys = new LinkedList<>();

    /**
     * Posts the removal to the UI thread, and any exception from it is swallowed.
     */
    public static void removePending(Builder builders) {
        ThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    getPendingKeys().remove(builders.getKey());
                } catch (Exception ignored) {}
            }
        });
    }

    public static void load(final Builder request, ConfigListener callbackListener) {
        final AppContext context = new AppContext(request);
        // With no connection the listener gets NO_NETWORK, the context is finished and no key is
        // marked pending.
        if (!checkNetwork(callbackListener)) {
            context.finish(request);
            return;
        }
        final String key = request.getKey();
        // A load for this key is already running, so the listener is queued to share its result
        // and no second load starts.
        if (addIfPending(key, callbackListener)) {
            context.deliver(request);
            return;
        }
        context.start(request);
        // Marked before any work is scheduled, so a load for the same key arriving now joins this
        // one.
        pendingKeys.add(key);
        // Runs if the load has not finished after cacheExpireTime.
        final FlagRunnable flagTask = new FlagRunnable(key) {
            @Override
            public void run() {
                super.run();
                TaskExecutor.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (request.isForceRefresh()) {
                                AdManager adManager = new AdManager();
                                AdManager.LoadState loadState = adManager.prepare(request);
                                context.source = loadState.source;
                                final Map<String, Session> cacheSessions = loadState.entries;
                                if (cacheSessions != null) {
                                    deliverSuccess(cacheSessions, callbackListener, key, context);
                                    cancel(request);
                                    return;
                                }
                            }
                            context.fetching = true;
                            deliverFailure(key, callbackListener, AdLoadConfig.LOAD_FAILED, context);
                            cancel(request);
                        } catch (Exception ignored) {}
                    }
                });
            }
        };
        // For example, if getCacheTime returns 3000, this timeout and every later one is scheduled
        // with a delay of 3000.
        if (cacheExpireTime <= 0) {
            cacheExpireTime = AdStrategyConfig.getInstance(AppUtils.getContext()).getCacheTime();
        }
        MainHandler.getInstance().schedule(flagTask, cacheExpireTime);
        TaskExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                AdManager adManager = new AdManager();
                AdManager.LoadState loadState = adManager.new LoadState();
                Map<String, Session> cacheSessions = null;
                try {
                    cacheSessions = adManager.loadFromCache(request, loadState);
                    // Goes to the network when the cache has nothing, has a different count than
                    // requested (two sessions for three requested keys), or a refresh is forced;
                    // the cached map is passed along.
                    if (cacheSessions.isEmpty()
                            || (cacheSessions.size() != request.getRequestedKeys().size())
                            || request.isForceRefresh()) {
                        cacheSessions = adManager.loadFromNetwork(request, loadState, cacheSessions);
                    }
                    // A cancelled timeout task means this result is dropped; otherwise the timeout
                    // is unscheduled before delivering.
                    if (flagTask.isCancelled()) {
                        return;
                    }
                    MainHandler.getInstance().cancel(flagTask);
                    // An empty final map is reported as an EMPTY failure, not a success.
                    if (!cacheSessions.isEmpty()) {
                        loadState.entries = cacheSessions;
                        deliverSuccess(cacheSessions, callbackListener, key, context);
                    } else {
                        deliverFailure(key, callbackListener, AdLoadConfig.EMPTY, context);
                    }
                } catch (ContentItem e) {
                    if (flagTask.isCancelled()) {
                        return;
                    }
                    MainHandler.getInstance().cancel(flagTask);
                    if (!cacheSessions.isEmpty()) {
                        // Entries already set are kept rather than replaced.
                        if (loadState.entries == null) {
                            loadState.entries = cacheSessions;
                        }
                        deliverSuccess(cacheSessions, callbackListener, key, context);
                    } else {
                        deliverFailure(key, callbackListener, e.getLoadConfig(), context);
                    }
                }
                // The early returns above skip this because the timeout path calls cancel itself.
                cancel(request);
            }
        });
    }

    /**
     * Returns the shared list itself, so changes through it affect pending state.
     */
    public static List getPendingKeys() {
        return pendingKeys;
    }

    public static void cancel(Builder request) {
        removePending(request);
    }

    /**
     * Returns true and stores the listener weakly only when the key is pending; otherwise nothing
     * is stored and the caller must start the load.
     */
    public static boolean addIfPending(String loadKey, ConfigListener listener) {
        if (pendingKeys.contains(loadKey)) {
            List<WeakReference<ConfigListener>> listeners;
            if (!listenerMap.containsKey(loadKey)) {
                listeners = new ArrayList<>();
                listenerMap.put(loadKey, listeners);
            } else {
                listeners = listenerMap.get(loadKey);
            }
            listeners.add(new WeakReference<>(listener));
            listenerMap.put(loadKey, listeners);
            return true;
        }
        return false;
    }

    /**
     * The failure callback is posted to the UI thread while false is returned at once.
     */
    public static boolean checkNetwork(ConfigListener callbackListener) {
        if (!NetworkUtils.isConnected(AppUtils.getAppContext())) {
            ThreadUtils.runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (callbackListener != null) {
                        callbackListener.onFailure(AdLoadConfig.NO_NETWORK);
                    }
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Reports SUCCESS with the session count (three sessions report 3), then on the UI thread
     * calls the caller's listener before the listeners waiting on the key.
     */
    public static void loadSuccess(final Map<String, Session> sessions, final ConfigListener listener, final String requestKey, AppContext context) {
        final int totalSize = sessions.size();
        context.report(AdLoadConfig.SUCCESS, totalSize);
        ThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(sessions);
                }
                dispatchListeners(sessions, requestKey);
            }
        });
    }

    /**
     * deliverSuccess, dispatchListeners, deliverFailure and dispatchErrorListeners only forward to
     * the method doing the work.
     */
    public static void deliverSuccess(Map sessions, ConfigListener listener, String requestKey, AppContext context) {
        loadSuccess(sessions, listener, requestKey, context);
    }

    public static void dispatchListeners(Map cacheResponse, String key) {
        notifyListeners(cacheResponse, key);
    }

    /**
     * Each entry is removed before its listener is called, so a waiting listener hears once per
     * registration; a cleared reference is dropped silently, and an exception from a listener
     * stops the loop with the rest left in the list.
     */
    public static void notifyListeners(Map<String, Session> cacheResponse, String key) {
        if (listenerMap.containsKey(key)) {
            List<WeakReference<ConfigListener>> listeners = listenerMap.get(key);
            if (listeners == null) {
                return;
            }
            try {
                Iterator<WeakReference<ConfigListener>> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    WeakReference<ConfigListener> listenerData = iterator.next();
                    iterator.remove();
                    ConfigListener listener = listenerData.get();
                    if (listener != null) {
                        listener.onSuccess(cacheResponse);
                    }
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Marks the context as failed and reports the code with a count of 0 before notifying on the
     * UI thread.
     */
    public static void loadFailure(final String key, ConfigListener listener, final AdLoadConfig code, final AppContext context) {
        context.failed = true;
        context.report(code, 0);
        ThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(code);
                }
                dispatchErrorListeners(key, code);
            }
        });
    }

    public static void deliverFailure(String key, ConfigListener listener, AdLoadConfig code, AppContext context) {
        loadFailure(key, listener, code, context);
    }

    public static void dispatchErrorListeners(String requestKey, AdLoadConfig code) {
        notifyErrorListeners(requestKey, code);
    }

    /**
     * Mirrors notifyListeners with onFailure, emptying the key's list the same way.
     */
    public static void notifyErrorListeners(String requestKey, AdLoadConfig code) {
        if (listenerMap.containsKey(requestKey)) {
            List<WeakReference<ConfigListener>> listeners = listenerMap.get(requestKey);
            if (listeners == null) {
                return;
            }
            try {
                Iterator<WeakReference<ConfigListener>> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    WeakReference<ConfigListener> listenerData = iterator.next();
                    iterator.remove();
                    ConfigListener listener = listenerData.get();
                    if (listener != null) {
                        listener.onFailure(code);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
