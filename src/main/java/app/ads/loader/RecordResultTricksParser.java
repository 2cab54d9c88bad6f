/*
 * Stateless shared one-argument Kotlin function that turns a non-null response object into a
 * PagedList of TricksBean by delegating to ChangeFaceApi.parseTricks.
 */
package app.ads.loader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.net.api.PagedList;

public final class RecordResultTricksParser extends Lambda<PagedList<TricksBean>> implements Function1<Object, PagedList<TricksBean>> {
    public static final RecordResultTricksParser INSTANCE = new RecordResultTricksParser();

    public RecordResultTricksParser() {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
    }

    @Override
    public final PagedList<TricksBean> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ChangeFaceApi.INSTANCE.parseTricks(it);
    }
}
