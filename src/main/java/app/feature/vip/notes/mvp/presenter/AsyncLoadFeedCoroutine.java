/*
 * Loads one page of orders as a coroutine. It first moves the presenter's shared page counter:
 * back to 1 on refresh, or up by one on load more. It then runs FeedResultCoroutine on the IO
 * dispatcher to fetch that page. When it resumes, it reports the result to the presenter's view if
 * the view implements AppConfig. A null result or any caught exception undoes a load-more
 * increment and reports onError, so the counter keeps pointing at the last page that was
 * delivered.
 */
package app.feature.vip.notes.mvp.presenter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import app.common.base.ui.host.BaseCallback;
import app.link.route.deeplink.StringDecoder;
import app.net.api.PagedList;
import app.feature.vip.notes.mvp.view.AppConfig;

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipNotesPresenter$loadOrderList$1", f = "VipNotesPresenter.kt", l = {32}, m = "invokeSuspend")
public final class AsyncLoadFeedCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final VipNotesPresenter presenter;
    public final boolean isLoadMore;
    // Resume point of the state machine: 0 before the fetch, 1 after withContext has been entered.
    // Any other value is rejected.
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        AppConfig callback = null;
        // label 0: first run, label 1: resumed after the order list was loaded
        if (state != 0 && state != 1) {
            throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        if (state == 0) {
            // A failure passed in on the first run is rethrown outside the try, so it leaves the
            // coroutine instead of reaching onError.
            ResultKt.throwOnFailure(obj);
        }
        try {
            if (state == 1) {
                // A failed fetch result is rethrown inside the try, so it is caught, the page is
                // restored and onError is called.
                ResultKt.throwOnFailure(obj);
            } else {
                if (!this.isLoadMore) {
                    VipNotesPresenter.setPage(this.presenter, 1);
                } else {
                    VipNotesPresenter presenter2 = this.presenter;
                    // The page is raised before the fetch because FeedResultCoroutine reads it.
                    // For example, page 3 becomes 4 and page 4 is requested.
                    VipNotesPresenter.setPage(presenter2, VipNotesPresenter.getPage(presenter2) + 1);
                }
                Dispatchers dispatchers = Dispatchers.INSTANCE;
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                FeedResultCoroutine feedResultCoroutine = new FeedResultCoroutine(this.presenter, null);
                // The label must be set before withContext, so that a later resume enters the
                // state-1 branch with the fetched list as obj.
                this.label = 1;
                Object obj2 = BuildersKt.withContext(dispatcher, feedResultCoroutine, this);
                // If the fetch finished without suspending, its result is used at once in this
                // same call.
                if (obj2 == suspended) {
                    return suspended;
                }
                obj = obj2;
            }
            PagedList result = (PagedList) obj;
            // A null list is handled like a failure: on load more, page 4 goes back to 3, and
            // onError receives the same flag.
            if (result == null) {
                restorePage();
                BaseCallback view = this.presenter.getView();
                if (view instanceof AppConfig) {
                    callback = (AppConfig) view;
                }
                if (callback != null) {
                    callback.onError(this.isLoadMore);
                }
            } else {
                BaseCallback view2 = this.presenter.getView();
                if (view2 instanceof AppConfig) {
                    callback = (AppConfig) view2;
                }
                if (callback != null) {
                    // isEnd is passed unchanged as the hasMore argument.
                    callback.onSuccess(this.isLoadMore, result.isEnd(), result.getItems());
                }
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            restorePage();
            BaseCallback view3 = this.presenter.getView();
            AppConfig errorCallback = null;
            if (view3 instanceof AppConfig) {
                errorCallback = (AppConfig) view3;
            }
            if (errorCallback != null) {
                errorCallback.onError(this.isLoadMore);
            }
            return Unit.INSTANCE;
        }
    }

    // A next page that failed is asked for again on retry, not skipped.
    private void restorePage() {
        // A refresh already set the page to 1, so only a load-more increment needs undoing.
        if (this.isLoadMore) {
            VipNotesPresenter.setPage(this.presenter, VipNotesPresenter.getPage(this.presenter) - 1);
        }
    }

    // The completion is null when the presenter builds this object. Each copy carries the
    // load-more flag and the presenter.
    public AsyncLoadFeedCoroutine(boolean isLoadMore, VipNotesPresenter presenter, Continuation<? super AsyncLoadFeedCoroutine> completion) {
        super(2, (Continuation) completion);
        this.isLoadMore = isLoadMore;
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new AsyncLoadFeedCoroutine(this.isLoadMore, this.presenter, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Each invoke starts a fresh copy at label 0, with Unit as its input.
        return ((AsyncLoadFeedCoroutine) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
