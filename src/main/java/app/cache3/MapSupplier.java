/*
 * Supplies the empty top-level map of ad pools as a Kotlin zero-argument function, which
 * PoolFactory.Holder uses to create that map lazily. One shared INSTANCE is built once in the
 * static initializer.
 */
package app.cache3;

import androidx.core.util.Pools;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.loader.LoadOps;
import ads.loader.AdWrapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MapSupplier extends Lambda<Map<Class<? extends LoadOps<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>>> implements Function0<Map<Class<? extends LoadOps<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>>> {
    public static final MapSupplier INSTANCE;

    @Override
    public final Map<Class<? extends LoadOps<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>> invoke() {
        // Each call builds a new LinkedHashMap, so outer keys keep insertion order.
        Map map = new LinkedHashMap();
        return map;
    }

    public MapSupplier() {
        // Kotlin Lambda takes the function's arity, which is zero here to match Function0.
        super(0);
    }

    static {
        MapSupplier supplier = new MapSupplier();
        INSTANCE = supplier;
    }
}
