package app.cache3;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.loader.AdWrapper;
import app.ads.sdk.loader.Loader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegistryWrappersInit extends Lambda<Map<Class<? extends Loader<?, ?>>, Map<Object, AdWrapper<?, ?>>>> implements Function0<Map<Class<? extends Loader<?, ?>>, Map<Object, AdWrapper<?, ?>>>> {
    public static final RegistryWrappersInit INSTANCE = new RegistryWrappersInit();

    public RegistryWrappersInit() {
        super(0);
    }

    @Override
    public final Map<Class<? extends Loader<?, ?>>, Map<Object, AdWrapper<?, ?>>> invoke() {
        return new LinkedHashMap();
    }
}
