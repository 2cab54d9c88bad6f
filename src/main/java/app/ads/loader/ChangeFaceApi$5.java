package app.ads.loader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangeFaceApi$5 extends Lambda<String> implements Function1<Object, String> {
    public static final ChangeFaceApi$5 INSTANCE = new ChangeFaceApi$5();

    public ChangeFaceApi$5() {
        super(1);
    }

    @Override
    public final String invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ChangeFaceApi.access$parseId(ChangeFaceApi.INSTANCE, it);
    }
}
