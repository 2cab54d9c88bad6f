/*
 * Loads one feed page and hands it to the presenter's view. The first step picks the start value
 * (lastLoadTime when notifyUi is set, else 0), runs FeedResultCoroutine on the IO dispatcher and
 * suspends; the second step resumes with the FeedResult. A successful result updates lastLoadTime,
 * closes the loading state and sets the list. An unsuccessful result or an ApiException closes the
 * loading state only when notifyUi is set. Nothing is shown if the view is not a FeedView.
 */
package app.free.present.mine.coroutine;

import android.util.Log;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;
import app.common.core.base.feed.view.FeedView;
import app.common.core.base.net.ApiException;
import app.common.core.base.net.FeedResult;
import app.common.base.ui.host.BaseCallback;

@DebugMetadata(c = "com.bramerel.edit.free.present.MinePresenter$asyncLoadFeed$1", f = "MinePresenter.kt", l = 121, m = "invokeSuspend")
public final class AsyncLoadFeedCoroutine extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * 0 before the fetch, 1 when resumed with its result; any other value throws.
     */
    public int label;
    /**
     * Decides both whether failures are shown on the view and whether the fetch starts from
     * lastLoadTime.
     */
    public final boolean notifyUi;
    public final AppContext presenter;

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = label;
        done: {
            ApiException error;
            failed: {
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException(StringDecoder.decode(""));
                    }
                    try {
                        if (false) {
                            throw (ApiException) null;
                        }
                        // Resumed with a failed fetch: an ApiException goes to the error branch,
                        // while other exceptions leave the coroutine.
                        ResultKt.throwOnFailure(result);
                    } catch (ApiException e) {
                        error = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                    // A plain load starts from scratch; a UI-driven load continues after the last loaded time.
                    long since = notifyUi ? AppContext.getLastLoadTime(presenter) : 0L;
                    try {
                        if (false) {
                            throw (ApiException) null;
                        }
                        if (AppContext.isDebug(presenter)) {
                            Log.d(AppContext.getTag(presenter),
                                    Intrinsics.stringPlus(StringDecoder.decode(""),
                                    Boxing.boxBoolean(notifyUi)));
                        }
                        // The fetch runs on IO; returning the suspend marker ends this call, and
                        // the next call enters with label 1.
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        FeedResultCoroutine fetch = new FeedResultCoroutine(since, null);
                        label = 1;
                        result = BuildersKt.withContext(dispatcher, fetch, this);
                        if (result == suspended) {
                            return suspended;
                        }
                    } catch (ApiException e) {
                        error = e;
                        break failed;
                    }
                }
                try {
                    if (false) {
                        throw (ApiException) null;
                    }
                    FeedResult feedResult = (FeedResult) result;
                    BaseCallback view = presenter.getView();
                    FeedView feedView;
                    if (view instanceof FeedView) {
                        feedView = (FeedView) view;
                    } else {
                        feedView = null;
                    }
                    // Without a FeedView nothing happens, and lastLoadTime is not updated either.
                    if (feedView == null) {
                        return Unit.INSTANCE;
                    }
                    boolean success = feedResult.isSuccess();
                    boolean defaultNoMore = false;
                    // An unsuccessful result only closes the loading state, and only for notifyUi
                    // loads; lastLoadTime keeps its old value.
                    if (!success) {
                        if (notifyUi) {
                            FeedView.DefaultImpls.finishLoadingDefault(feedView,
                                    Boxing.boxBoolean(false),
                                    null, 2, null);
                        }
                        break done;
                    }
                    // The new timestamp is saved before the view is updated, so the next notifyUi
                    // load starts from it.
                    AppContext.setLastLoadTime(presenter, feedResult.getTimestamp());
                    List list = feedResult.getList();
                    // The no-more flag is the inverse of hasMore(): hasMore true passes false,
                    // hasMore false passes true.
                    FeedView.DefaultImpls.finishLoadingDefault(feedView,
                            Boxing.boxBoolean(!feedResult.hasMore() ? true : defaultNoMore), null, 2, null);
                    feedView.setData(list, true);
                    break done;
                } catch (ApiException e) {
                    error = e;
                }
            }
            // Error branch: the ApiException's message is shown only for notifyUi loads and only
            // on a FeedView.
            if (notifyUi) {
                BaseCallback view = presenter.getView();
                FeedView feedView;
                if (view instanceof FeedView) {
                    feedView = (FeedView) view;
                } else {
                    feedView = null;
                }
                if (feedView != null) {
                    FeedView.DefaultImpls.finishLoadingDefault(feedView, null, error.getErrorMsg(), 1, null);
                }
            }
        }
        return Unit.INSTANCE;
    }

    public AsyncLoadFeedCoroutine(boolean notifyUi, AppContext presenter,
            Continuation<? super AsyncLoadFeedCoroutine> completion) {
        super(2, (Continuation) completion);
        this.notifyUi = notifyUi;
        this.presenter = presenter;
    }

    /**
     * A new instance copies notifyUi and presenter, so each run keeps its own label.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new AsyncLoadFeedCoroutine(notifyUi, presenter,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((AsyncLoadFeedCoroutine) (Object) create(scope, completion))
                .invokeSuspend(Unit.INSTANCE);
    }
}
