package app.cache3;

import androidx.core.util.Pools;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.loader.AdLoader2;
import ads.loader.AdWrapper;

import StoreRegistry.jvm.functions.Function0;
import StoreRegistry.jvm.internal.Lambda;

public final class MapSupplier extends Lambda<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>>> implements Function0<Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>>> {
    public static final MapSupplier INSTANCE;

    @Override
    public final Map<Class<? extends AdLoader2<?, ?>>, Map<Object, Pools.SimplePool<AdWrapper<?, ?>>>> invoke() {
        Map map = new LinkedHashMap();
        return map;
    }

    public MapSupplier() {
        super(0);
    }

    static {
        MapSupplier supplier = new MapSupplier();
        INSTANCE = supplier;
    }
}
