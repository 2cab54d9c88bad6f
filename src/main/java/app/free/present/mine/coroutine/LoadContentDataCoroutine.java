/*
 * Single-step body that loadContentList runs on the IO dispatcher to read the stored TemplateItems
 * from MineRepository. It returns the list, which may be empty, or null when the query throws.
 * loadContentList turns those three cases into onSuccess, onEmpty and onError.
 */
package app.free.present.mine.coroutine;

import java.util.List;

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
import app.editor.lib.template.model.history.TemplateItem;

@DebugMetadata(c = "com.bramerel.edit.free.present.MinePresenter$loadContentList$1$data$1", f = "MinePresenter.kt", l = {}, m = "invokeSuspend")
public final class LoadContentDataCoroutine extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super List<TemplateItem>>, Object> {
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Only label 0 is valid, because the body never suspends.
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        ResultKt.throwOnFailure(result);
        List<TemplateItem> list = null;
        try {
            // Only Exception is caught, so Errors thrown by the query still leave the coroutine.
            list = MineRepository.INSTANCE.queryItems();
        } catch (Exception e) {
            // A failed query is reported as a null list.
        }
        return list;
    }

    public LoadContentDataCoroutine(Continuation<? super LoadContentDataCoroutine> completion) {
        super(2, (Continuation) completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each create returns a new instance, so repeated launches don't share a label.
        return (Continuation<Unit>) (Continuation) new LoadContentDataCoroutine((Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super List<TemplateItem>> completion) {
        return ((LoadContentDataCoroutine) (Object) create(scope, completion))
                .invokeSuspend(Unit.INSTANCE);
    }
}
