/*
 * Runs one recommendation fetch for RecommendPlayListActivity as a suspend block that never
 * suspends. invoke builds a fresh copy through create and runs invokeSuspend right away, which
 * calls RecommendRepository.fetch with the activity's page size and returns the list. An
 * HttpException becomes an empty list, so the caller always gets a list. RefreshDataCoroutine
 * passes an instance to withContext on the IO dispatcher, so the fetch runs off the main thread.
 */
package com.bramerel.edit.free.template;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.link.route.deeplink.StringDecoder;
import app.common.base.util.http.HttpException;
import app.ui.base.Banner2;
import app.feature.template.data.source.recommend.RecommendRepository;

@DebugMetadata(c = "com.bramerel.edit.free.template.RecommendPlayListActivity$refreshData$1$data$1", f = "RecommendPlayListActivity.kt", l = {}, m = "invokeSuspend")
public final class FetchDataCoroutine extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public int label;
    public final RecommendPlayListActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The block never suspends, so only state 0 is valid; any other label throws.
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // A failure handed in as the resume result is rethrown before any fetch starts.
        ResultKt.throwOnFailure(result);
        List<Banner2> list;
        try {
            // lets the catch below compile although the call declares no exception
            if (false) {
                throw (HttpException) null;
            }
            list = RecommendRepository.INSTANCE.fetch(activity,
                    RecommendPlayListActivity.pageSizeOf(activity));
        } catch (HttpException e) {
            // An empty list makes the activity show its refresh view through updateEmptyView and
            // skip the footer item.
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    public FetchDataCoroutine(RecommendPlayListActivity activity,
            Continuation<? super FetchDataCoroutine> completion) {
        // Arity 2 matches the Function2 shape of a scope plus a continuation.
        super(2, (Continuation) completion);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value,
            Continuation<?> completion) {
        // The value is ignored; each call gets a new instance bound to the same activity, with
        // label starting at 0.
        return (Continuation<Unit>) (Continuation) new FetchDataCoroutine(activity,
                (Continuation) completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        return invoke((CoroutineScope) value, (Continuation) completion);
    }

    public final Object invoke(CoroutineScope coroutineScope,
            Continuation<? super List<Banner2>> completion) {
        return ((FetchDataCoroutine) (Object) create(coroutineScope, completion))
                .invokeSuspend(Unit.INSTANCE);
    }
}
