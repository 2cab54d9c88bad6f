/*
 * Caches loaded ad wrappers per key and lets only one load per key run at a time, with all state
 * held in static maps split by the cache's runtime class. load marks a key as in flight, calls
 * LoadOps.load, and on completion clears the mark and either hands the wrapper to a waiting
 * callback or stores it. startLoad answers a request from peek, parks its callback behind a load
 * in flight, or registers it and triggers loadAsync. Wrappers are guarded by one read-write lock,
 * while flags and waiting callbacks are guarded by synchronizing on their own maps. Wrappers that
 * report not ready are evicted before each contains, take or store.
 */
package app.cache3;

import ads.loader.AdInfo;
import ads.loader.AdWrapper;
import ads.loader.LoadCallback;
import ads.loader.LoadOps;
import app.imageload.Cancelable;
import app.imageload.Logger;
import app.link.route.deeplink.StringDecoder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Keyed cache with single-flight semantics scoped to the {@link LoadOps} implementation type.
 */
public interface Cache<C extends AdInfo, T extends AdWrapper<?, C>> extends LoadOps<C, T> {
    /**
     * Alias of the singleton, so code working with any Cache reaches the same static maps.
     */
    Registry REGISTRY = Registry.INSTANCE;

    /**
     * startLoad treats a non-null result as a hit and delivers it at once without loading.
     */
    T peek(Object key);

    /**
     * startLoad calls this only for async requests that have no hit and no load in flight, after
     * their callback is registered.
     */
    void loadAsync(Object key, Function0<? extends C> adFeature);

    /**
     * load starts no new load for a key while this returns true.
     */
    boolean contains(Object key);

    // Shared state of all caches, kept per Loader implementation class.
    final class Registry {
        public static final Registry INSTANCE;
        /**
         * Maps each implementation class to its key-to-wrapper map; CacheOps reads and writes it
         * only while holding lock.
         */
        public static final Lazy<Map<Class<? extends LoadOps<?, ?>>, Map<Object, AdWrapper<?, ?>>>> wrappers;
        /**
         * One lock covers the wrapper maps of every class, so a write on any cache blocks reads on
         * all of them.
         */
        public static final ReentrantReadWriteLock lock;
        /**
         * For each class, marks the keys whose load is in flight; only Boolean.TRUE counts as set,
         * and CacheOps guards the map by synchronizing on the map object.
         */
        public static final Lazy<Map<Class<? extends LoadOps<?, ?>>, Map<Object, Boolean>>> flags;
        /**
         * For each class, holds at most one waiting callback per key; CacheOps guards it by
         * synchronizing on the map object, as with flags.
         */
        public static final Lazy<Map<Class<? extends LoadOps<?, ?>>, Map<Object, LoadCallback<AdWrapper<?, ?>>>>> loaders;

        static {
            // Property metadata of the lazily created maps
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Registry.class),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")));
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Registry.class),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")));
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Registry.class),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")));
            INSTANCE = new Registry();
            // Kotlin's lazy uses synchronized initialization by default, so each map is created
            // once even when first accessed from several threads at the same time.
            wrappers = LazyKt.lazy(RegistryWrappersInit.INSTANCE);
            lock = new ReentrantReadWriteLock();
            flags = LazyKt.lazy(RegistryFlagsInit.INSTANCE);
            loaders = LazyKt.lazy(RegistryLoadersInit.INSTANCE);
        }

        /**
         * The maps are static, so any registry instance passed here yields the same map.
         */
        public static final Map wrappersOf(Registry registry) {
            return registry.getWrappers();
        }

        public static final Map flagsOf(Registry registry) {
            return registry.getFlags();
        }

        public static final Map loadersOf(Registry registry) {
            return registry.getLoaders();
        }

        public static final ReentrantReadWriteLock getLock() {
            return lock;
        }

        /**
         * getValue creates the map through its initializer on the first call and returns that same
         * instance afterwards.
         */
        public final Map<Class<? extends LoadOps<?, ?>>, Map<Object, Boolean>> getFlags() {
            return flags.getValue();
        }

        public final Map<Class<? extends LoadOps<?, ?>>, Map<Object, AdWrapper<?, ?>>> getWrappers() {
            return wrappers.getValue();
        }

        public final Map<Class<? extends LoadOps<?, ?>>, Map<Object, LoadCallback<AdWrapper<?, ?>>>> getLoaders() {
            return loaders.getValue();
        }
    }

    final class CacheOps {
        /**
         * Raw-typed pass-through to takeLoader, used from load's callback.
         */
        public static final LoadCallback popLoader(Cache cache, Object key) {
            return takeLoader(cache, key);
        }

        /**
         * Removes and returns the callback waiting on key for this cache's class, so each callback
         * is handed out at most once. Returns null when the class has no map or the key has no
         * callback.
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> LoadCallback<T> takeLoader(Cache<C, T> cache,
                Object key) {
            LoadCallback result;
            // Uses the same monitor as putLoader, so a put and a take on the loaders map never
            // interleave.
            synchronized (Registry.loadersOf(Cache.REGISTRY)) {
                Map map = (Map) Registry.loadersOf(Cache.REGISTRY).get(classOf(cache));
                result = null;
                LoadCallback removed;
                if (map == null) {
                    removed = null;
                } else {
                    removed = (LoadCallback) map.remove(key);
                }
                if (removed instanceof LoadCallback) {
                    result = removed;
                }
            }
            return result;
        }

        /**
         * True only when the stored value is Boolean.TRUE; a missing class map, a missing key or a
         * stored false all give false.
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> boolean isFlagged(Cache<C, T> cache,
                Object key) {
            boolean flagged;
            synchronized (Registry.flagsOf(Cache.REGISTRY)) {
                Map map = (Map) Registry.flagsOf(Cache.REGISTRY).get(classOf(cache));
                flagged = Intrinsics.areEqual(map == null ? null : (Boolean) map.get(key), Boolean.TRUE);
            }
            return flagged;
        }

        /**
         * Evicts the key's wrapper only if it reports not ready; a missing or ready wrapper is
         * left in place. contains, takeWrapper and storeWrapper call this first.
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> void removeWrapper(Cache<C, T> cache,
                Object key) {
            Class type = classOf(cache);
            // The lookup runs under the read lock, so an absent or ready entry never needs the
            // write lock.
            ReentrantReadWriteLock.ReadLock readLock = Registry.getLock().readLock();
            readLock.lock();
            AdWrapper existing;
            try {
                Map map = (Map) Registry.wrappersOf(Cache.REGISTRY).get(type);
                if (map == null) {
                    existing = null;
                } else {
                    existing = (AdWrapper) map.get(key);
                }
            } finally {
                readLock.unlock();
            }
            if (existing != null && !existing.isReady()) {
                ReentrantReadWriteLock rwLock = Registry.getLock();
                ReentrantReadWriteLock.ReadLock heldReadLock = rwLock.readLock();
                // A thread that already holds the write lock can re-enter it directly, so read
                // holds are counted and released only when it holds no write lock. For example,
                // two read holds and no write hold give readHoldCount 2.
                int writeHoldCount = rwLock.getWriteHoldCount();
                int i = 0;
                int readHoldCount;
                if (writeHoldCount == 0) {
                    readHoldCount = rwLock.getReadHoldCount();
                } else {
                    readHoldCount = 0;
                }
                // Release held read locks before taking the write lock, restore them afterwards
                for (int j = 0; j < readHoldCount; j++) {
                    heldReadLock.unlock();
                }
                // ReentrantReadWriteLock cannot upgrade a read hold, so taking the write lock
                // while this thread still held a read lock would block forever.
                ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
                writeLock.lock();
                try {
                    Map map = (Map) Registry.wrappersOf(Cache.REGISTRY).get(type);
                    if (map != null) {
                        map.remove(key);
                    }
                } finally {
                    // Read holds are taken back before the write lock is released, which the lock
                    // allows as a downgrade, so a caller gets its read locks back as they were.
                    for (; i < readHoldCount; i++) {
                        heldReadLock.lock();
                    }
                    writeLock.unlock();
                }
            }
        }

        /**
         * Handles one request for key and returns a handle that can withdraw its callback. The
         * cases are checked in order: a wrapper from peek goes straight to onSuccess; if a load is
         * flagged in flight, the callback waits for it; otherwise an async request registers its
         * callback and calls loadAsync, and a synchronous one fails at once.
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> Cancelable startLoad(Cache<C, T> cache,
                Object key,
                Function0<? extends C> adFeatureFactory,
                boolean async, LoadCallback<T> loader) {
            // Debug log of the key and the async flag; each branch below logs in the same way.
            Logger logger = Logger.INSTANCE;
            String message = StringDecoder.decode("") + key
                    + StringDecoder.decode("") + async
                    + StringDecoder.decode("");
            logger.d(StringDecoder.decode(""), message);
            T foundWrapper = cache.peek(key);
            if (foundWrapper != null) {
                String foundMessage = StringDecoder.decode("") + key
                        + StringDecoder.decode("") + async
                        + StringDecoder.decode("");
                Logger.INSTANCE.d(StringDecoder.decode(""), foundMessage);
                // The callback runs on the caller's thread before startLoad returns.
                loader.onSuccess(foundWrapper);
                return Cancelable.EMPTY.getCancelable();
            }
            String notFoundMessage = StringDecoder.decode("") + key
                    + StringDecoder.decode("") + async
                    + StringDecoder.decode("");
            Logger.INSTANCE.d(StringDecoder.decode(""), notFoundMessage);
            if (isFlagged(cache, key)) {
                String waitMessage = StringDecoder.decode("") + key
                        + StringDecoder.decode("") + async
                        + StringDecoder.decode("");
                Logger.INSTANCE.d(StringDecoder.decode(""), waitMessage);
                // Replaces any callback already waiting on this key, so only the latest waiter is
                // notified when the load ends.
                putLoader(cache, key, loader);
                // Cancelling only removes the waiting callback; the load keeps running, and if
                // load started it, its onSuccess finds no waiter and stores the wrapper.
                return () -> cancelRunning(key, async, cache);
            }
            String idleMessage = StringDecoder.decode("") + key
                    + StringDecoder.decode("") + async
                    + StringDecoder.decode("");
            Logger.INSTANCE.d(StringDecoder.decode(""), idleMessage);
            if (async) {
                String asyncMessage = StringDecoder.decode("") + key
                        + StringDecoder.decode("") + async
                        + StringDecoder.decode("");
                Logger.INSTANCE.d(StringDecoder.decode(""), asyncMessage);
                putLoader(cache, key, loader);
                cache.loadAsync(key, adFeatureFactory);
                // As in the in-flight case, cancelling removes only the registered callback.
                return () -> cancelQueued(key, async, cache);
            }
            String ignoreMessage = StringDecoder.decode("") + key
                    + StringDecoder.decode("") + async
                    + StringDecoder.decode("");
            Logger.INSTANCE.d(StringDecoder.decode(""), ignoreMessage);
            // A synchronous request cannot wait, so with nothing cached and nothing in flight it
            // fails immediately and starts no load.
            loader.onFailure();
            return Cancelable.EMPTY.getCancelable();
        }

        /**
         * Sets the in-flight flag for key under the flags map's monitor and creates the class's
         * inner map on first use. A false value is stored rather than removed, so keys stay in the
         * map.
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> void storeFlag(Cache<C, T> cache,
                Object key, boolean value) {
            synchronized (Registry.flagsOf(Cache.REGISTRY)) {
                Map map = Registry.flagsOf(Cache.REGISTRY);
                Class type = classOf(cache);
                Object keyMap = map.get(type);
                if (keyMap == null) {
                    keyMap = new LinkedHashMap<>();
                    map.put(type, keyMap);
                }
                ((Map) keyMap).put(key, value);
            }
        }

        /**
         * Logs, then drops the callback waiting on key; the removed callback is discarded without
         * being notified.
         */
        public static void cancelQueued(Object key, boolean async, Cache cache) {
            String message = StringDecoder.decode("") + key
                    + StringDecoder.decode("") + async
                    + StringDecoder.decode("");
            Logger.d$default(Logger.INSTANCE, StringDecoder.decode(""), message, null, 4, null);
            takeLoader(cache, key);
        }

        /**
         * The runtime class is the partition key, so all instances of one implementation class
         * share entries, while a subclass gets entries of its own.
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> Class<? extends LoadOps<C, T>> classOf(
                Cache<C, T> cache) {
            return (Class<? extends LoadOps<C, T>>) cache.getClass();
        }

        /**
         * Raw-typed pass-through to storeFlag, used from load's callback.
         */
        public static final void setFlag(Cache cache, Object key, boolean value) {
            storeFlag(cache, key, value);
        }

        /**
         * Evicts a not-ready wrapper for key first, so only a ready wrapper counts at that check.
         * containsKey is used, so a key mapped to null also counts.
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> boolean contains(Cache<C, T> cache,
                Object key) {
            removeWrapper(cache, key);
            ReentrantReadWriteLock.ReadLock readLock = Registry.getLock().readLock();
            readLock.lock();
            try {
                Map map = (Map) Registry.wrappersOf(Cache.REGISTRY).get(classOf(cache));
                return Intrinsics.areEqual(map == null ? null : Boolean.valueOf(map.containsKey(key)), Boolean.TRUE);
            } finally {
                readLock.unlock();
            }
        }

        /**
         * Registers loader as the only waiter for key, under the same monitor as takeLoader.
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> void putLoader(Cache<C, T> cache,
                Object key, LoadCallback<T> loader) {
            synchronized (Registry.loadersOf(Cache.REGISTRY)) {
                Class type = classOf(cache);
                Map map = Registry.loadersOf(Cache.REGISTRY);
                Object keyMap = map.get(type);
                if (keyMap == null) {
                    keyMap = new LinkedHashMap<>();
                    map.put(type, keyMap);
                }
                ((Map) keyMap).put(key, loader);
            }
        }

        /**
         * Removes and returns the wrapper for key, or null if there is none; a not-ready wrapper
         * is evicted first, so it is never returned.
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> T takeWrapper(Cache<C, T> cache,
                Object key) {
            removeWrapper(cache, key);
            ReentrantReadWriteLock rwLock = Registry.getLock();
            ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
            // Read holds are released here as in removeWrapper, because the write lock cannot be
            // taken while a read hold remains.
            int readHoldCount = rwLock.getWriteHoldCount() == 0 ? rwLock.getReadHoldCount() : 0;
            for (int j = 0; j < readHoldCount; j++) {
                readLock.unlock();
            }
            ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
            writeLock.lock();
            try {
                Map map = (Map) Registry.wrappersOf(Cache.REGISTRY).get(classOf(cache));
                AdWrapper removed;
                if (map == null) {
                    removed = null;
                } else {
                    removed = (AdWrapper) map.remove(key);
                }
                // The instanceof test also turns a null removal into null.
                return removed instanceof AdWrapper ? (T) removed : null;
            } finally {
                for (int j = 0; j < readHoldCount; j++) {
                    readLock.lock();
                }
                writeLock.unlock();
            }
        }

        /**
         * Puts value under key after evicting a not-ready predecessor; an existing ready wrapper
         * is overwritten. When called while the thread holds the write lock, as load's onSuccess
         * does, readHoldCount is 0 and the write lock is simply re-entered.
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> void storeWrapper(Cache<C, T> cache,
                Object key, T value) {
            removeWrapper(cache, key);
            ReentrantReadWriteLock rwLock = Registry.getLock();
            ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
            int writeHoldCount = rwLock.getWriteHoldCount();
            int i = 0;
            int readHoldCount;
            if (writeHoldCount == 0) {
                readHoldCount = rwLock.getReadHoldCount();
            } else {
                readHoldCount = 0;
            }
            for (int j = 0; j < readHoldCount; j++) {
                readLock.unlock();
            }
            ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
            writeLock.lock();
            try {
                Map map = Registry.wrappersOf(Cache.REGISTRY);
                Class type = classOf(cache);
                Object keyMap = map.get(type);
                if (keyMap == null) {
                    keyMap = new LinkedHashMap<>();
                    map.put(type, keyMap);
                }
                ((Map) keyMap).put(key, value);
            } finally {
                for (; i < readHoldCount; i++) {
                    readLock.lock();
                }
                writeLock.unlock();
            }
        }

        /**
         * Logs, then drops the callback waiting on key without notifying it, just as cancelQueued
         * does.
         */
        public static void cancelRunning(Object key, boolean async, Cache cache) {
            String message = StringDecoder.decode("") + key
                    + StringDecoder.decode("") + async
                    + StringDecoder.decode("");
            Logger.d$default(Logger.INSTANCE, StringDecoder.decode(""), message, null, 4, null);
            takeLoader(cache, key);
        }

        /**
         * Raw-typed pass-through to storeWrapper, used from load's callback.
         */
        public static final void putWrapper(Cache cache, Object key, AdWrapper wrapper) {
            storeWrapper(cache, key, wrapper);
        }

        /**
         * Starts a single-flight load for key. It does nothing when the key is cached or already
         * flagged; otherwise it sets the flag, builds the request with adFeature on the calling
         * thread and passes it to cache.load. The callback clears the flag and gives the result to
         * a callback registered by startLoad, if one is waiting.
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> void load(Cache<C, T> cache,
                Object key,
                Function0<? extends C> adFeature) {
            Logger logger = Logger.INSTANCE;
            String message = StringDecoder.decode("") + key + ".";
            logger.d(StringDecoder.decode(""), message);
            if (cache.contains(key)) {
                String cachedMessage = StringDecoder.decode("") + key
                        + StringDecoder.decode("");
                Logger.d$default(Logger.INSTANCE, StringDecoder.decode(""), cachedMessage, null, 4, null);
                return;
            }
            if (isFlagged(cache, key)) {
                String loadingMessage = StringDecoder.decode("") + key
                        + StringDecoder.decode("");
                Logger.d$default(Logger.INSTANCE, StringDecoder.decode(""), loadingMessage, null, 4, null);
                return;
            }
            // The flag is set before cache.load, so a startLoad arriving during the load parks its
            // callback instead of starting another load.
            storeFlag(cache, key, true);
            String startMessage = StringDecoder.decode("") + key
                    + StringDecoder.decode("");
            Logger.INSTANCE.d(StringDecoder.decode(""), startMessage);
            cache.load(adFeature.invoke(), new LoadCallback<T>() {
                @Override
                public void onFailure() {
                    String failureMessage = StringDecoder.decode("")
                            + String.valueOf((Object) key) + ".";
                    Logger.INSTANCE.d(StringDecoder.decode(""), failureMessage);
                    // Clearing the flag lets a later load try the key again; a failed load stores
                    // nothing.
                    CacheOps.setFlag(cache, key, false);
                    LoadCallback consumer = CacheOps.popLoader(cache, key);
                    if (consumer != null) {
                        consumer.onFailure();
                    }
                }

                @Override
                public void onSuccess(T ad) {
                    String successMessage = StringDecoder.decode("")
                            + String.valueOf((Object) key) + ".";
                    Logger.INSTANCE.d(StringDecoder.decode(""), successMessage);
                    int i = 0;
                    CacheOps.setFlag(cache, key, false);
                    // A waiting callback takes the wrapper, which is then not cached; the wrapper
                    // is stored only when no callback is waiting.
                    LoadCallback consumer = CacheOps.popLoader(cache, key);
                    if (consumer == null) {
                        // Nobody is waiting for this load: keep the wrapper in the cache
                        ReentrantReadWriteLock rwLock = Registry.getLock();
                        ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
                        int readHoldCount;
                        // The write lock wraps putWrapper with the usual release of read holds.
                        // storeWrapper then re-enters the write lock, and its removeWrapper takes
                        // the read lock, which the lock allows while the same thread holds the
                        // write lock.
                        if (rwLock.getWriteHoldCount() == 0) {
                            readHoldCount = rwLock.getReadHoldCount();
                        } else {
                            readHoldCount = 0;
                        }
                        for (int j = 0; j < readHoldCount; j++) {
                            readLock.unlock();
                        }
                        ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
                        writeLock.lock();
                        try {
                            CacheOps.putWrapper(cache, key, ad);
                        } finally {
                            for (; i < readHoldCount; i++) {
                                readLock.lock();
                            }
                            writeLock.unlock();
                        }
                    } else {
                        consumer.onSuccess(ad);
                    }
                }
            });
        }
    }
}
