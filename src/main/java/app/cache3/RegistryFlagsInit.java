/*
 * Supplies the empty LinkedHashMap that Registry's lazy flags field starts from; invoke runs once,
 * on first access. The map has no internal synchronization, so CacheOps guards it by synchronizing
 * on it.
 */
package app.cache3;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.loader.LoadOps;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegistryFlagsInit extends Lambda<Map<Class<? extends LoadOps<?, ?>>, Map<Object, Boolean>>> implements Function0<Map<Class<? extends LoadOps<?, ?>>, Map<Object, Boolean>>> {
    public static final RegistryFlagsInit INSTANCE = new RegistryFlagsInit();

    public RegistryFlagsInit() {
        super(0);
    }

    @Override
    public final Map<Class<? extends LoadOps<?, ?>>, Map<Object, Boolean>> invoke() {
        return new LinkedHashMap();
    }
}
