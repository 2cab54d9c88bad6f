/*
 * Keeps ad wrappers in pools grouped by factory class and then by pool key, so a loaded ad can be
 * handed out again instead of being rebuilt. Pooling.release files a wrapper under the factory's
 * runtime class and the ad's pool key, creating the inner map and a SimplePool of MAX_POOLED slots
 * on first use. Pooling.acquire looks up the same two keys and returns a pooled wrapper. Both lock
 * the one shared map held by Holder, so pool reads and writes never interleave.
 */
package app.cache3;

import androidx.core.util.Pools;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.loader.AdInfo;
import ads.loader.LoadOps;
import ads.loader.AdWrapper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import app.link.route.deeplink.StringDecoder;

public interface PoolFactory<C extends AdInfo, T extends AdWrapper<?, C>> extends LoadOps<C, T> {
    /**
     * Create and returns an instance
     */
    T create(C adInfo);

    final class Pooling {
        /**
         * Slots per key pool. Once all are filled, SimplePool.release returns false and the extra
         * wrapper is not kept.
         */
        public static final int MAX_POOLED = 10;

        /**
         * Acquire ad wrapper
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> T acquire(PoolFactory<C, T> pool, C adInfo) {
            Intrinsics.checkNotNullParameter(pool, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(adInfo, StringDecoder.decode(""));
            AdWrapper<?, C> result = null;
            // Locks the shared map itself, the same monitor release uses, so a wrapper cannot be
            // taken and filed at the same time.
            synchronized (Holder.poolsOf(PoolFactory.HOLDER)) {
                Class<? extends LoadOps<C, T>> factoryClass = classOf(pool);
                Object key = getKey(pool, adInfo);
                Map pools = (Map) Holder.poolsOf(PoolFactory.HOLDER).get(factoryClass);
                Pools.SimplePool pool1 = null;
                if (pools != null) {
                    pool1 = (Pools.SimplePool) pools.get(key);
                }

                // This is null when no pool exists for the class or key, or when the pool is
                // empty. acquire then returns null without calling create, and the caller must
                // build its own wrapper.
                AdWrapper wrapper = pool1 != null ? (AdWrapper) pool1.acquire() : null;
                if (wrapper != null) {
                    if (wrapper.isReady()) {
                        result = wrapper;
                    } else {
                        // A stale wrapper is destroyed and replaced by a fresh one
                        wrapper.destroy();
                        result = pool.create(adInfo);
                    }
                }
            }
            return (T) result;
        }

        /**
         * Release ad wrapper for re-use
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> void release(PoolFactory<C, T> pool, C adInfo, T wrapper) {
            Intrinsics.checkNotNullParameter(pool, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(adInfo, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(wrapper, StringDecoder.decode(""));
            synchronized (Holder.poolsOf(PoolFactory.HOLDER)) {
                Class cx = classOf(pool);
                Map allPools = Holder.poolsOf(PoolFactory.HOLDER);
                Object classPools = allPools.get(cx);
                // The first release for a factory class creates that class's key map.
                if (classPools == null) {
                    classPools = new LinkedHashMap();
                    allPools.put(cx, classPools);
                }

                Map map = (Map) classPools;
                Object key = getKey(pool, adInfo);
                Object keyPool = map.get(key);
                if (keyPool == null) {
                    // a pool of Integer.MAX_VALUE slots cannot be allocated; a unit keeps a few ads at most
                    keyPool = new Pools.SimplePool(MAX_POOLED);
                    map.put(key, keyPool);
                }

                Pools.SimplePool pool1 = (Pools.SimplePool) keyPool;
                // SimplePool.release throws IllegalStateException if this same wrapper is already
                // pooled, so each wrapper may be released only once before it is acquired again.
                pool1.release(wrapper);
            }
        }

        /**
         * Returns class for specified pool
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> Class<? extends LoadOps<C, T>> classOf(PoolFactory<C, T> pool) {
            // Keys pools by runtime class. Two instances of one factory class share pools, while
            // each subclass gets its own.
            return ((Class<? extends LoadOps<C, T>>) pool.getClass());
        }

        /**
         * Returns pool key for specified ad
         */
        public static <C extends AdInfo, T extends AdWrapper<?, C>> Object getKey(PoolFactory<C, T> pool, C adInfo) {
            // The factory argument is not used here. Ads with equal pool keys under one factory
            // class share one SimplePool.
            return adInfo.getPoolKey();
        }
    }

    final class Holder {
        public static final Holder INSTANCE;
        public static final Lazy<Map<Class<? extends LoadOps<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>>> POOLS;

        public final Map<Class<? extends LoadOps<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>> pools() {
            return POOLS.getValue();
        }

        public static final Map poolsOf(Holder holder) {
            return holder.pools();
        }

        static {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Holder.class), StringDecoder.decode(""), StringDecoder.decode("")));
            INSTANCE = new Holder();
            // Kotlin lazy defaults to synchronized initialization, so every caller gets the single
            // map MapSupplier builds on first access.
            POOLS = LazyKt.lazy(MapSupplier.INSTANCE);
        }
    }

    Holder HOLDER = Holder.INSTANCE;
}
