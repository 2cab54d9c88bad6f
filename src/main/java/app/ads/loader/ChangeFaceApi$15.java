package app.ads.loader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangeFaceApi$15 extends Lambda<String> implements Function1<Object, String> {
    public static final ChangeFaceApi$15 INSTANCE = new ChangeFaceApi$15();

    public ChangeFaceApi$15() {
        super(1);
    }

    @Override
    public final String invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ChangeFaceApi.access$parseId(ChangeFaceApi.INSTANCE, it);
    }
}
