/*
 * Wraps an HttpProxyCacheServer so media URLs are served through a local caching proxy, and keeps
 * the most recently requested original URLs in an LRU cache of five entries. getProxyUrl records
 * each proxy-to-original mapping and touches that cache. When an entry is evicted, a coroutine on
 * the IO dispatcher calls releaseUrl. releaseUrl unregisters the shared listener, uses reflection
 * to look up the server's object for that URL and, if it is of the reflected target class, invokes
 * its release method, then marks the URL false in urlState. Cache-available events are forwarded
 * only to listeners still reachable through weak references.
 */
package app.wallpaper.cache;

import static app.link.route.deeplink.StringDecoder.decode;

import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;
import com.media.video.cache.proxy.ProxyFactory;

public final class ProxyCacheManager {

    public static final boolean DEBUG = false;

    public static final String TAG = StringDecoder.decode("JQ9NNAQNPFAxCA4pWDYFBCdYOwwGD0s=");

    public final HttpProxyCacheServer proxy;
    public final CacheListener cacheListener;

    /**
     * Values are weak references, so forwarding for a URL stops once its listener has been
     * garbage-collected.
     */
    public final HashMap<String, WeakReference<CacheListener>> registeredUrls;
    public final ConcurrentHashMap<String, Boolean> urlState = new ConcurrentHashMap<>();
    public HashMap<String, String> urlMapping = new HashMap<>();

    /**
     * This is read once, when the LruCache is built in the constructor, so changing it later does
     * not change the cache's capacity.
     */
    public int maxSize = 5;

    public Class<?> targetClass;
    public Method lookupMethod;
    public Method releaseMethod;

    private final LruCache<String, Object> urlCache;

    public ProxyCacheManager() {
        // 初始化 LruCache，键为 String
        urlCache = new LruCache<String, Object>(maxSize) {
            @Override
            public void entryRemoved(boolean evicted, String url, Object oldValue, Object newValue) {
                super.entryRemoved(evicted, url, oldValue, newValue);
                // Only evictions start a release. For example, requesting a sixth distinct URL
                // evicts the least recently used one. Replacing an existing key also reaches
                // entryRemoved, but with evicted set to false.
                if (evicted) {
                    if (!(url == null || url.length() == 0)) { // Manually check for null or empty string
                        // 当代理被移除时，重置其状态为 false
                        if (releaseMethod != null && targetClass != null && lookupMethod != null) {
                            // Eviction fires inside urlCache.put during getProxyUrl, so the
                            // release is moved onto the IO dispatcher. The three reflected members
                            // are checked first so that nothing is launched when reflection setup
                            // failed.
                            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new EntryRemovedTask(ProxyCacheManager.this, url, null));
                        }
                    }
                }
            }
        };

        registeredUrls = new HashMap<>();

        proxy = ProxyFactory.INSTANCE.create(AppUtils.getApplication());
        cacheListener = new CacheAvailableListener();

        // If any step throws, every reflected field not yet assigned stays null, and the eviction
        // hook then skips the release entirely.
        try {
            // 1. 反射获取按 URL 查找的方法
            lookupMethod = HttpProxyCacheServer.class.getDeclaredMethod(
                    decode(""),
                    String.class
            );
            if (lookupMethod != null) lookupMethod.setAccessible(true);

            // 2. 反射获取目标类及其释放方法
            targetClass = Class.forName(decode(""));
            releaseMethod = targetClass == null ? null : targetClass.getDeclaredMethod(
                    decode("")
            );
        } catch (Exception e) {
            if (DEBUG) {
                Log.e(TAG, decode("") + e.getMessage());
            }
        }
    }

    /**
     * 释放指定URL的代理
     */
    public final synchronized void releaseUrl(String url) {
        // The method is synchronized, so releases run one URL at a time. Any exception skips the
        // remaining steps, including the urlState reset.
        try {
            proxy.unregisterCacheListener(cacheListener, url);

            Object proxyInstance = lookupMethod == null ? null : lookupMethod.invoke(proxy, url);
            if (proxyInstance != null) {
                Intrinsics.checkNotNull(targetClass);
                if (Intrinsics.areEqual(proxyInstance.getClass(), targetClass)) {
                    if (releaseMethod != null) {
                        releaseMethod.invoke(proxyInstance);
                    }
                }
            }

            // 重置状态
            urlState.put(url, false);
        } catch (Exception e) {
            if (DEBUG) {
                Log.e(TAG, decode("") + e.getMessage());
            }
        }
    }

    public HashMap<String, String> getUrlMapping() {
        return urlMapping;
    }

    /**
     * A null from the server falls back to the original URL. Only non-null originals are added to
     * the LRU cache, because LruCache rejects null keys.
     */
    public String getProxyUrl(String originalUrl) {
        String proxyUrl = proxy.getProxyUrl(originalUrl, false);
        if (proxyUrl == null) {
            proxyUrl = originalUrl;
        }
        // This maps the proxy URL back to the original URL. Nothing in this class trims the map,
        // unlike urlCache.
        getUrlMapping().put(proxyUrl, originalUrl);
        if (originalUrl != null) {
            urlCache.put(originalUrl, proxyUrl);
        }
        if (DEBUG) {
            Log.e(TAG, decode("") + originalUrl + decode("") + proxyUrl);
        }
        return proxyUrl;
    }

    public final class CacheAvailableListener implements CacheListener {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            WeakReference<CacheListener> weakRef = registeredUrls.get(url);
            // The event is dropped when no listener is registered for the URL or the listener has
            // already been collected.
            if (weakRef != null) {
                CacheListener callback = weakRef.get();
                if (callback != null) {
                    callback.onCacheAvailable(cacheFile, url, percentsAvailable);
                }
            }
        }
    }
}
