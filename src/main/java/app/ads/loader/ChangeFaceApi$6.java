package app.ads.loader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.net.api.PagedList;

public final class ChangeFaceApi$6 extends Lambda<PagedList<ChangeImage>> implements Function1<Object, PagedList<ChangeImage>> {
    public static final ChangeFaceApi$6 INSTANCE = new ChangeFaceApi$6();

    public ChangeFaceApi$6() {
        super(1);
    }

    @Override
    public final PagedList<ChangeImage> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ChangeFaceApi.access$parseChangeImages(ChangeFaceApi.INSTANCE, it);
    }
}
