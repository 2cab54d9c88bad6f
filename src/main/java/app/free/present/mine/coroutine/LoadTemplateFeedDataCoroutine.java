/*
 * Performs the repository fetch for one feed load and is run by LoadTemplateFeedCoroutine on the
 * IO dispatcher. It has no suspension point, so invokeSuspend runs once from label 0 and returns
 * the ResultBox directly, which withContext hands back to the caller. The refresh flag chooses the
 * request: null asks for the first page, false reloads a page from offset 0, and true continues
 * from the presenter's total, with the presenter's position passed in every case.
 */
package app.free.present.mine.coroutine;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import app.link.route.deeplink.StringDecoder;
import app.core.base.common.feature.template.repo.ChapterItemRepository;
import app.core.base.common.model.feed.template.item.ChapterItem;
import app.core.base.common.net.ResultBox;

@DebugMetadata(c = "com.bramerel.edit.free.present.TagTemplateFeedPresenter$loadTemplateFeed$1$data$1", f = "TagTemplateFeedPresenter.kt", l = {}, m = "invokeSuspend")
public final class LoadTemplateFeedDataCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super ResultBox<ChapterItem>>, Object> {
    public int label;
    public final Boolean refresh;
    public final TagTemplateFeedPresenter presenter;

    public LoadTemplateFeedDataCoroutine(Boolean refresh, TagTemplateFeedPresenter presenter, Continuation<? super LoadTemplateFeedDataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.refresh = refresh;
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadTemplateFeedDataCoroutine(this.refresh, this.presenter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super ResultBox<ChapterItem>> continuation) {
        return ((LoadTemplateFeedDataCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Read for the usual state-machine prologue; nothing here suspends, so it is never
        // returned.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A second run of the same instance is rejected; create produces fresh instances for new
        // runs.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // Propagates a failure delivered with the start value before any request is made.
        ResultKt.throwOnFailure(result);
        Boolean refresh = this.refresh;
        ResultBox<ChapterItem> data;
        if (refresh == null) {
            // Initial load uses a separate first-page call; any exception it throws travels back
            // through withContext to the caller's ApiException handling.
            data = ChapterItemRepository.loadFirstPage(ChapterItemRepository.DEFAULT,
                    0L, 0, TagTemplateFeedPresenter.getPosition(this.presenter), 3, null);
        } else if (Intrinsics.areEqual(refresh, Boxing.boxBoolean(false))) {
            data = ChapterItemRepository.loadPage(ChapterItemRepository.DEFAULT,
                    0L, 0, TagTemplateFeedPresenter.getPosition(this.presenter), 3, null);
        } else {
            if (!Intrinsics.areEqual(refresh, Boxing.boxBoolean(true))) {
                throw new NoWhenBranchMatchedException();
            }
            // Unlike the other two calls, the mask here does not cover the first argument, so the
            // presenter's total is sent as the offset; after a response reporting total 40, this
            // asks from 40.
            data = ChapterItemRepository.loadPage(ChapterItemRepository.DEFAULT,
                    TagTemplateFeedPresenter.getTotal(this.presenter), 0,
                    TagTemplateFeedPresenter.getPosition(this.presenter), 2, null);
        }
        return data;
    }
}
