/*
 * Adapts Builder.parseData to the Function1 parser that HttpApi.execute takes, through a single
 * shared instance.
 */
package app.core.main.feed.page.category;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.feed.moment.ugc.square.bean.FeedEntry;
import app.net.api.PagedList;

public final class ResultMapper extends Lambda<PagedList<FeedEntry>> implements Function1<Object, PagedList<FeedEntry>> {

    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public final PagedList<FeedEntry> invoke(Object it) {
        // A null reply fails here before parsing, while a non-JSONObject one yields an empty page.
        Intrinsics.checkNotNullParameter(it, "it");

        return Builder.mapResult(Builder.INSTANCE, it);
    }

    public ResultMapper() {
        super(1);
    }
}
