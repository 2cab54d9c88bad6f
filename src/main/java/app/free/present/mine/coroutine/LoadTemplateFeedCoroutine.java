/*
 * Runs one feed load for the presenter as a resumable state machine with a single suspension
 * point. On first entry (label 0) it picks a load-type label from the three-state refresh flag,
 * shows the loading state for an initial load and hands the fetch to LoadTemplateFeedDataCoroutine
 * on the IO dispatcher through withContext. When the fetch completes it resumes at label 1,
 * restores the saved load type and applies the ResultBox to the presenter's total, hasMore flag
 * and item list before updating the PromoListView. An ApiException from either stage goes to one
 * shared error branch that reports the message to the view and tracks the error code.
 */
package app.free.present.mine.coroutine;

import android.content.Context;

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
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import app.link.route.deeplink.StringDecoder;
import app.core.base.common.feature.template.view.ActivityOwner;
import app.promo.list.item.PromoListView;
import app.core.base.common.model.feed.template.item.ChapterItem;
import app.net.api.ApiException;
import app.core.base.common.net.ResultBox;
import app.stats.events.StatEvents;
import app.common.base.ui.host.BaseCallback;
import app.netinfo.NetworkUtils;

/**
 * One instance serves one loadTemplateFeed call: refresh null means initial load, false means
 * refresh and true means load more.
 */
@DebugMetadata(c = "com.bramerel.edit.free.present.TagTemplateFeedPresenter$loadTemplateFeed$1", f = "TagTemplateFeedPresenter.kt", l = {66}, m = "invokeSuspend")
public final class LoadTemplateFeedCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // 0 before the fetch starts, 1 once it has been started; any other value is rejected on entry.
    public int label;
    // Holds the load-type label across the suspension, because locals are lost when invokeSuspend
    // returns the suspended marker.
    public Object savedLoadType;
    public final Boolean refresh;
    public final TagTemplateFeedPresenter presenter;

    public LoadTemplateFeedCoroutine(Boolean refresh, TagTemplateFeedPresenter presenter, Continuation<? super LoadTemplateFeedCoroutine> continuation) {
        // Arity 2 matches the Function2 signature of receiver scope plus continuation.
        super(2, (Continuation) continuation);
        this.refresh = refresh;
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Builds a fresh instance with the same captured arguments so every run starts at label 0;
        // the scope value itself is not kept.
        return (Continuation<Unit>) (Continuation) new LoadTemplateFeedCoroutine(this.refresh, this.presenter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LoadTemplateFeedCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Marker that withContext returns when it has really suspended; compared with the fetch
        // result below.
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        // done skips the error handling after a normal finish, while failed jumps straight to it
        // with error already set.
        done: {
            String loadType;
            ApiException error;
            failed: {
                Object data;
                if (state != 0) {
                    if (state != 1) {
                        // Reached only if the instance is resumed in a state it never entered.
                        throw new IllegalStateException(StringDecoder.decode(""));
                    }
                    // resumed after the data load finished
                    loadType = (String) this.savedLoadType;
                    try {
                        if (false) {
                            throw (ApiException) null;
                        }
                        // Rethrows a failure carried in the resumed result, which is how an
                        // ApiException from the IO fetch reaches the catch below.
                        ResultKt.throwOnFailure(result);
                        data = result;
                    } catch (ApiException e) {
                        error = e;
                        break failed;
                    }
                } else {
                    // On a fresh start result holds no data, so this only checks that the start
                    // itself did not fail.
                    ResultKt.throwOnFailure(result);
                    Boolean refresh = this.refresh;
                    if (refresh == null) {
                        loadType = StringDecoder.decode("");
                    } else if (Intrinsics.areEqual(refresh, Boxing.boxBoolean(false))) {
                        loadType = StringDecoder.decode("");
                    } else {
                        if (!Intrinsics.areEqual(refresh, Boxing.boxBoolean(true))) {
                            throw new NoWhenBranchMatchedException();
                        }
                        loadType = StringDecoder.decode("");
                    }
                    try {
                        if (false) {
                            throw (ApiException) null;
                        }
                        // Only the initial load shows the loading state here; refresh and
                        // load-more are closed later through finishRefresh or finishLoadMore.
                        if (this.refresh == null) {
                            BaseCallback callback = this.presenter.getView();
                            if (callback != null) {
                                callback.showLoading();
                            }
                        }
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        LoadTemplateFeedDataCoroutine loadData = new LoadTemplateFeedDataCoroutine(this.refresh, this.presenter, null);
                        // Both fields must be set before withContext, because a real suspension
                        // returns at once and the resumed call relies on label 1 and the saved
                        // type.
                        this.savedLoadType = loadType;
                        this.label = 1;
                        data = BuildersKt.withContext(dispatcher, loadData, this);
                        // When the fetch finished without suspending, data already holds the
                        // ResultBox and execution falls through to processing it in this same
                        // call.
                        if (data == coroutineSuspended) {
                            return coroutineSuspended;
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
                    ResultBox<ChapterItem> box = (ResultBox<ChapterItem>) data;
                    // Defaults to 0 when there is no box; a response reporting total 40 makes 40
                    // the offset of the next load-more.
                    long total = 0L;
                    if (box != null) {
                        Long boxedTotal = Boxing.boxLong(box.getTotal());
                        if (boxedTotal != null) {
                            total = boxedTotal;
                        }
                    }
                    TagTemplateFeedPresenter.setTotal(this.presenter, total);
                    // hasMore becomes true only for a non-null box whose isLastPage is false; a
                    // null box compares null with false and yields false.
                    TagTemplateFeedPresenter.setHasMore(this.presenter,
                            Intrinsics.areEqual(box == null ? null : Boxing.boxBoolean(box.isLastPage()),
                                    Boxing.boxBoolean(false)));
                    BaseCallback callback = this.presenter.getView();
                    PromoListView view = callback instanceof PromoListView ? (PromoListView) callback : null;
                    // With no PromoListView attached, total and hasMore are still updated but the
                    // list, the view and tracking are left untouched.
                    if (view == null) {
                        return Unit.INSTANCE;
                    }
                    view.setLoadComplete();
                    // Success requires a non-null box whose isSuccess is true, which also keeps
                    // box.getList() below from running on null.
                    if (Intrinsics.areEqual(box == null ? null : Boxing.boxBoolean(box.isSuccess()),
                            Boxing.boxBoolean(true))) {
                        // A refresh replaces the list, while an initial load or load-more appends
                        // to it and only closes the load-more indicator.
                        if (Intrinsics.areEqual(this.refresh, Boxing.boxBoolean(false))) {
                            TagTemplateFeedPresenter.getItems(this.presenter).clear();
                            TagTemplateFeedPresenter.getItems(this.presenter).addAll(box.getList());
                            ActivityOwner.Companion.finishRefresh(view, null, null, 3, null);
                            ActivityOwner.Companion.finishLoadMore(view,
                                    Boxing.boxBoolean(TagTemplateFeedPresenter.isHasMore(this.presenter)), null, 2, null);
                        } else {
                            TagTemplateFeedPresenter.getItems(this.presenter).addAll(box.getList());
                            ActivityOwner.Companion.finishLoadMore(view,
                                    Boxing.boxBoolean(TagTemplateFeedPresenter.isHasMore(this.presenter)), null, 2, null);
                        }
                        // The second argument is true only for load-more.
                        view.setItems(TagTemplateFeedPresenter.getItems(this.presenter),
                                Intrinsics.areEqual(this.refresh, Boxing.boxBoolean(true)));
                        // Mask 4 leaves the error code null on the tracked event.
                        TagTemplateFeedPresenter.trackEvent$default(this.presenter, loadType,
                                StringDecoder.decode(""), null, 4, null);
                        break done;
                    }
                    // A failed or missing box closes whichever indicator the mode opened, with no
                    // error message; for the initial load it hides the loading state and logs a
                    // stat event.
                    Boolean refresh = this.refresh;
                    if (refresh == null) {
                        view.hideLoading();
                        StatEvents.logEvent(StringDecoder.decode(""),
                                null, StringDecoder.decode(""), null, null, null, null, null, null,
                                null, null, null, null, null, null, 32762, null);
                    } else if (Intrinsics.areEqual(refresh, Boxing.boxBoolean(false))) {
                        ActivityOwner.Companion.finishRefresh(view, Boxing.boxBoolean(false), null, 2, null);
                    } else if (Intrinsics.areEqual(refresh, Boxing.boxBoolean(true))) {
                        ActivityOwner.Companion.finishLoadMore(view, Boxing.boxBoolean(false), null, 2, null);
                    }
                    TagTemplateFeedPresenter.trackEvent$default(this.presenter, loadType,
                            StringDecoder.decode(""), null, 4, null);
                    break done;
                } catch (ApiException e) {
                    error = e;
                }
            }
            // Shared error branch, reached from the start, the resumption or result processing,
            // with error set.
            BaseCallback callback = this.presenter.getView();
            PromoListView view = callback instanceof PromoListView ? (PromoListView) callback : null;
            if (view == null) {
                return Unit.INSTANCE;
            }
            Boolean refresh = this.refresh;
            // Used whenever the exception carries no message.
            String fallback = "";
            if (refresh == null) {
                String message = error.getErrorMessage();
                view.setError(message != null ? message : fallback);
                Context context = view.getHostContext();
                if (context != null) {
                    // The current network availability picks which label is logged with the event.
                    StatEvents.logEvent(StringDecoder.decode(""),
                            null,
                            StringDecoder.decode(NetworkUtils.isNetworkAvailable(context)
                                    ? "" : ""), null, null, null, null, null, null, null, null, null,
                            null, null, null, 32762, null);
                }
            } else if (Intrinsics.areEqual(refresh, Boxing.boxBoolean(false))) {
                String message = error.getErrorMessage();
                ActivityOwner.Companion.finishRefresh(view, null,
                        message != null ? message : fallback, 1, null);
            } else if (Intrinsics.areEqual(refresh, Boxing.boxBoolean(true))) {
                String message = error.getErrorMessage();
                ActivityOwner.Companion.finishLoadMore(view, null,
                        message != null ? message : fallback, 1, null);
            }
            // Unlike the success path, the error code is passed on as its string form.
            TagTemplateFeedPresenter.trackEvent(this.presenter, loadType,
                    StringDecoder.decode(""), String.valueOf(error.getCode()));
        }
        // Completing with Unit ends the launched coroutine.
        return Unit.INSTANCE;
    }
}
