/*
 * Supplies the empty LinkedHashMap that Registry's lazy wrappers field starts from; invoke runs
 * once, on first access. The map has no synchronization of its own, so CacheOps reads and writes
 * it only under Registry's read-write lock.
 */
package app.cache3;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.loader.AdWrapper;
import ads.loader.LoadOps;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegistryWrappersInit extends Lambda<Map<Class<? extends LoadOps<?, ?>>, Map<Object, AdWrapper<?, ?>>>> implements Function0<Map<Class<? extends LoadOps<?, ?>>, Map<Object, AdWrapper<?, ?>>>> {
    public static final RegistryWrappersInit INSTANCE = new RegistryWrappersInit();

    public RegistryWrappersInit() {
        super(0);
    }

    @Override
    public final Map<Class<? extends LoadOps<?, ?>>, Map<Object, AdWrapper<?, ?>>> invoke() {
        return new LinkedHashMap();
    }
}
