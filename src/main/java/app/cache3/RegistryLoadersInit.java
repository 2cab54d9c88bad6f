/*
 * Supplies the empty LinkedHashMap that Registry's lazy loaders field starts from, mapping
 * implementation classes to waiting callbacks. invoke runs once, on first access, and CacheOps
 * guards the unsynchronized map by locking its monitor.
 */
package app.cache3;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.loader.LoadCallback;
import ads.loader.AdWrapper;
import ads.loader.LoadOps;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegistryLoadersInit extends Lambda<Map<Class<? extends LoadOps<?, ?>>, Map<Object, LoadCallback<AdWrapper<?, ?>>>>> implements Function0<Map<Class<? extends LoadOps<?, ?>>, Map<Object, LoadCallback<AdWrapper<?, ?>>>>> {
    public static final RegistryLoadersInit INSTANCE = new RegistryLoadersInit();

    public RegistryLoadersInit() {
        super(0);
    }

    @Override
    public final Map<Class<? extends LoadOps<?, ?>>, Map<Object, LoadCallback<AdWrapper<?, ?>>>> invoke() {
        return new LinkedHashMap();
    }
}
