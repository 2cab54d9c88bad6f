/*
 * Single-step body that loadContentList runs on the IO dispatcher before its query: it calls
 * MineRepository.sync and returns Unit. Any exception from sync is thrown out of withContext,
 * where loadContentList catches it and goes on to the query.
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
import app.common.core.base.ui.mine.data.MineRepository;

@DebugMetadata(c = "com.bramerel.edit.free.present.MinePresenter$loadContentList$1$1", f = "MinePresenter.kt", l = {}, m = "invokeSuspend")
public final class RefreshFeedCoroutine extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The body never suspends, so a resume with any label other than 0 throws.
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        ResultKt.throwOnFailure(result);
        // Runs on whatever thread the caller chose; loadContentList picks IO.
        MineRepository.INSTANCE.sync();
        return Unit.INSTANCE;
    }

    public RefreshFeedCoroutine(Continuation<? super RefreshFeedCoroutine> completion) {
        super(2, (Continuation) completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RefreshFeedCoroutine((Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((RefreshFeedCoroutine) (Object) create(scope, completion))
                .invokeSuspend(Unit.INSTANCE);
    }
}
