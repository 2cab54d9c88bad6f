/*
 * Single-step body that AsyncLoadFeedCoroutine runs inside withContext on the IO dispatcher. It
 * calls FeedApi.fetchFeed with the start value it was built with and returns the FeedResult
 * unchanged, so any exception from the fetch reaches that caller.
 */
package app.free.present.mine.coroutine;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.link.route.deeplink.StringDecoder;
import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import app.common.core.base.feed.api.FeedApi;
import app.common.core.base.net.FeedResult;

@DebugMetadata(c = "com.bramerel.edit.free.present.MinePresenter$asyncLoadFeed$1$feedResult$1", f = "MinePresenter.kt", l = {}, m = "invokeSuspend")
public final class FeedResultCoroutine extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super FeedResult<TemplateItem>>, Object> {
    public int label;
    // Holds the start value that AsyncLoadFeedCoroutine passes: lastLoadTime for a notifyUi load,
    // otherwise 0.
    public final long $pageIndex;

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The body never suspends, so only label 0 is valid and a second resume throws.
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        ResultKt.throwOnFailure(result);
        return FeedApi.INSTANCE.fetchFeed($pageIndex, StringDecoder.decode(""));
    }

    public FeedResultCoroutine(long pageIndex, Continuation<? super FeedResultCoroutine> completion) {
        super(2, (Continuation) completion);
        $pageIndex = pageIndex;
    }

    // create copies $pageIndex into a fresh instance; invoke runs it once with Unit.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FeedResultCoroutine($pageIndex, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope,
            Continuation<? super FeedResult<TemplateItem>> completion) {
        return ((FeedResultCoroutine) (Object) create(scope, completion))
                .invokeSuspend(Unit.INSTANCE);
    }
}
