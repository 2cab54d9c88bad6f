/*
 * Runs as the body of the IO-dispatched withContext call. It passes the presenter's current page
 * and 10 to VipCache.instance.loadOrders and returns whatever that gives back, which the caller
 * treats as a failure when it is null. It never suspends, so it finishes in its single state-0
 * call. The caller must set the page before this runs.
 */
package app.feature.vip.notes.mvp.presenter;

import com.filter.camera.lite.utils.VipOrder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.link.route.deeplink.StringDecoder;
import app.camera.util.VipCache;
import app.net.api.PagedList;

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipNotesPresenter$loadOrderList$1$data$1", f = "VipNotesPresenter.kt", l = {}, m = "invokeSuspend")
public final class FeedResultCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super PagedList<VipOrder>>, Object> {
    public final VipNotesPresenter presenter;
    // Only 0 is valid here. A second run of the same instance throws.
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            ResultKt.throwOnFailure(obj);
            // The page read here is the one AsyncLoadFeedCoroutine set just before. 10 is the page
            // size sent with every request.
            return VipCache.instance.loadOrders(VipNotesPresenter.getPage(this.presenter), 10);
        }
        throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
    }

    public FeedResultCoroutine(VipNotesPresenter presenter, Continuation<? super FeedResultCoroutine> completion) {
        super(2, (Continuation) completion);
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FeedResultCoroutine(this.presenter, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super PagedList<VipOrder>> continuation) {
        // Every invoke runs a new copy, so the label check only fails on a reused instance.
        return ((FeedResultCoroutine) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
