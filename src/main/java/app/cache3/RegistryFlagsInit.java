package app.cache3;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ads.sdk.loader.Loader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegistryFlagsInit extends Lambda<Map<Class<? extends Loader<?, ?>>, Map<Object, Boolean>>> implements Function0<Map<Class<? extends Loader<?, ?>>, Map<Object, Boolean>>> {
    public static final RegistryFlagsInit INSTANCE = new RegistryFlagsInit();

    public RegistryFlagsInit() {
        super(0);
    }

    @Override
    public final Map<Class<? extends Loader<?, ?>>, Map<Object, Boolean>> invoke() {
        return new LinkedHashMap();
    }
}
