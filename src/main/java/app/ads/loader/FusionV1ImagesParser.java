/*
 * Adapts ChangeFaceApi.parseChangeImages into a reusable one-argument Kotlin function that maps a
 * non-null response object to a PagedList of ChangeImage.
 */
package app.ads.loader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.net.api.PagedList;

public final class FusionV1ImagesParser extends Lambda<PagedList<ChangeImage>> implements Function1<Object, PagedList<ChangeImage>> {
    public static final FusionV1ImagesParser INSTANCE = new FusionV1ImagesParser();

    public FusionV1ImagesParser() {
        super(1);
    }

    @Override
    public final PagedList<ChangeImage> invoke(Object it) {
        // Throws before delegating when the response is null.
        Intrinsics.checkNotNullParameter(it, "it");
        return ChangeFaceApi.INSTANCE.parseChangeImages(it);
    }
}
