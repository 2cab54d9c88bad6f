/*
 * Exposes ChangeFaceApi.parseTricks as a reusable one-argument Kotlin function that turns a
 * response object into a PagedList of TricksBean, held in one stateless shared INSTANCE.
 */
package app.ads.loader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.net.api.PagedList;

public final class AgeFusionV1TricksParser extends Lambda<PagedList<TricksBean>> implements Function1<Object, PagedList<TricksBean>> {
    public static final AgeFusionV1TricksParser INSTANCE = new AgeFusionV1TricksParser();

    public AgeFusionV1TricksParser() {
        super(1);
    }

    @Override
    public final PagedList<TricksBean> invoke(Object it) {
        // A null argument fails here, before any parsing.
        Intrinsics.checkNotNullParameter(it, "it");
        return ChangeFaceApi.INSTANCE.parseTricks(it);
    }
}
