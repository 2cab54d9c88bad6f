/*
 * Shows a two-column grid of recommended Banner2 items, backed by a RecommendPlayListAdapter that
 * is built lazily. onCreate picks the page size (6, or 13 on tablets) before initView, which wires
 * the refresh and back buttons and then either fills the adapter from the repository cache or
 * calls refreshData. refreshData launches a coroutine on the activity's main scope that shows the
 * loader, runs FetchDataCoroutine on the IO dispatcher, then hides the loader, toggles the empty
 * view and sets the adapter data with a trailing footer item. isLoading, which only showLoading
 * changes, blocks back presses during a fetch, and onDestroy cancels the scope.
 */
package com.bramerel.edit.free.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import sugar.LoadingFrameLayout;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.common.base.activity.BaseActivity;
import app.link.route.deeplink.StringDecoder;
import app.common.base.util.analytics.EventReporter;
import app.common.base.util.device.DeviceUtils;
import app.ui.base.Banner2;
import app.feature.template.data.source.recommend.RecommendRepository;
import app.module.template.ui.adapter.RecommendPlayListAdapter;

public final class RecommendPlayListActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);
    public boolean isLoading;
    public boolean isDebug;
    public final String TAG = StringDecoder.decode("");
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    /**
     * SessionStateFactory.INSTANCE runs on the first getAdapter call; every later call returns
     * that same adapter.
     */
    public final Lazy adapterDelegate = LazyKt.lazy(SessionStateFactory.INSTANCE);
    public int pageSize = 6;

    /**
     * These static helpers forward to instance members so that the nested coroutine, the span
     * lookup and the click lambdas can reach them through an activity reference.
     */
    public static final boolean isDebugOf(RecommendPlayListActivity activity) {
        return activity.isDebug;
    }

    public static final RecommendPlayListAdapter adapterOf(RecommendPlayListActivity activity) {
        return activity.getAdapter();
    }

    public static final String tagOf(RecommendPlayListActivity activity) {
        return activity.TAG;
    }

    public static final void onRefreshClick(RecommendPlayListActivity activity, View view) {
        // refreshData returns as soon as it has launched, so the click is reported without waiting
        // for the fetch.
        activity.refreshData();
        EventReporter.reportClick(StringDecoder.decode(""), null,
                null, StringDecoder.decode(""), null, null, null, null, null, null, null, null,
                null, null, null, null, null, 131062, null);
    }

    public static final int pageSizeOf(RecommendPlayListActivity activity) {
        return activity.pageSize;
    }

    public static final void updateEmptyView(RecommendPlayListActivity activity, List list) {
        activity.updateEmptyView(list);
    }

    public static final void onBackClick(RecommendPlayListActivity activity, View view) {
        // Calling superOnBackPressed skips this class's onBackPressed, so the back button closes
        // the screen even while isLoading is true, and only this method's reportClick runs.
        activity.superOnBackPressed();
        EventReporter.reportClick(StringDecoder.decode(""), null,
                null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, null,
                null, null, null, null, 131062, null);
    }

    public static final void showLoading(RecommendPlayListActivity activity, boolean show) {
        activity.showLoading(show);
    }

    @Override
    public void onBackPressed() {
        // back is ignored while a refresh is running
        if (isLoading) {
            return;
        }
        // The event is reported only when the back press is allowed through.
        EventReporter.reportClick(StringDecoder.decode(""), null,
                null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, null,
                null, null, null, null, 131062, null);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (DeviceUtils.isTablet()) {
            // This is set before initView, so both getCachedData and FetchDataCoroutine see the
            // tablet size.
            pageSize = 13;
        }
        initView();
        EventReporter.reportShow(StringDecoder.decode(""), null, null,
                null, null, null, null, null, null, null, null, 2046, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the coroutines still running in scope, including a pending refresh.
        CoroutineScopeKt.cancel(scope, null);
    }

    public final RecommendPlayListAdapter getAdapter() {
        // The lazy value is stored as Object, so it is cast back on each access.
        return (RecommendPlayListAdapter) adapterDelegate.getValue();
    }

    public final void initView() {
        TextView refreshView = (TextView) findViewById(R.id.tvRefresh);
        if (refreshView != null) {
            refreshView.setOnClickListener(clicked -> onRefreshClick(this, clicked));
        }
        ImageView backView = (ImageView) findViewById(R.id.ivBack);
        if (backView != null) {
            backView.setOnClickListener(clicked -> onBackClick(this, clicked));
        }
        // Two spans per row: normal items take one column each, and type-1 items take both.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 1 take the whole row
                return RecommendPlayListActivity.adapterOf(RecommendPlayListActivity.this)
                        .getItemViewType(position) == 1 ? 2 : 1;
            }
        });
        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(manager);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(getAdapter());
        // Reads the cache for pageSize items before any network call.
        Collection collection = getCachedData();
        ArrayList list = new ArrayList<>();
        if (isDebug) {
            Log.d(TAG,
                    Intrinsics.stringPlus(StringDecoder.decode(""),
                    collection));
        }
        // With a null or empty cache the screen loads from the network. Otherwise the cached items
        // go in with a footer appended; for example, 6 cached items give the adapter 7 entries,
        // with the footer last.
        if (collection == null || collection.isEmpty()) {
            refreshData();
        } else {
            list.addAll(collection);
            Banner2 footer = new Banner2();
            footer.setItemType(RecommendPlayListAdapter.Companion.getTypeFooter());
            list.add(footer);
            getAdapter().setData(list);
        }
    }

    public final void updateEmptyView(List<Banner2> list) {
        // Null or empty shows the llRefresh row and hides the grid; any items reverse that.
        if (list == null || list.isEmpty()) {
            ((LinearLayout) findViewById(R.id.llRefresh)).setVisibility(View.VISIBLE);
            ((RecyclerView) findViewById(R.id.recyclerView)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.llRefresh)).setVisibility(View.GONE);
            ((RecyclerView) findViewById(R.id.recyclerView)).setVisibility(View.VISIBLE);
        }
    }

    public final void refreshData() {
        CoroutineScope coroutineScope = scope;
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // Two-state resume machine: state 0 is the first run, and state 1 is the resume after
        // withContext has produced the list.
        @DebugMetadata(c = "com.bramerel.edit.free.template.RecommendPlayListActivity$refreshData$1", f = "RecommendPlayListActivity.kt", l = 119, m = "invokeSuspend")
        final class RefreshDataCoroutine
                extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public int label;

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int state = label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException(StringDecoder.decode(""));
                    }
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    // The loader is shown on the main thread before the fetch is handed to the IO
                    // dispatcher.
                    RecommendPlayListActivity.showLoading(RecommendPlayListActivity.this, true);
                    Dispatchers dispatchers = Dispatchers.INSTANCE;
                    CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                    FetchDataCoroutine fetchBlock = new FetchDataCoroutine(RecommendPlayListActivity.this,
                            null);
                    // The label must be set before withContext, because if it suspends,
                    // invokeSuspend is called again with the list as result and state 1 goes
                    // straight to using it.
                    label = 1;
                    result = BuildersKt.withContext(ioDispatcher, fetchBlock, this);
                    if (result == suspended) {
                        return suspended;
                    }
                }
                // Both paths arrive here holding the list: either withContext returned it directly
                // or it came back as the resume result.
                List list = (List) result;
                if (RecommendPlayListActivity.isDebugOf(RecommendPlayListActivity.this)) {
                    Log.d(RecommendPlayListActivity.tagOf(RecommendPlayListActivity.this),
                            Intrinsics.stringPlus(StringDecoder.decode(""),
                            list));
                }
                // The loader is hidden before the views are toggled, which clears isLoading so
                // back presses work again.
                RecommendPlayListActivity.showLoading(RecommendPlayListActivity.this, false);
                RecommendPlayListActivity.updateEmptyView(RecommendPlayListActivity.this, list);
                ArrayList items = new ArrayList<>();
                // The footer is added only for a non-empty list; an empty result leaves the
                // adapter empty while the refresh row shows. On a tablet, 13 fetched items give 14
                // entries.
                if (!list.isEmpty()) {
                    items.addAll(list);
                    Banner2 footer = new Banner2();
                    footer.setItemType(RecommendPlayListAdapter.Companion.getTypeFooter());
                    items.add(footer);
                }
                RecommendPlayListActivity.adapterOf(RecommendPlayListActivity.this).setData(items);
                return Unit.INSTANCE;
            }

            public RefreshDataCoroutine(Continuation<? super RefreshDataCoroutine> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value,
                    Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new RefreshDataCoroutine((Continuation) completion);
            }

            @Override
            public final Object invoke(CoroutineScope coroutineScope,
                    Continuation<? super Unit> completion) {
                return ((RefreshDataCoroutine) (Object) create(coroutineScope, completion))
                        .invokeSuspend(Unit.INSTANCE);
            }
        }
        // The Main dispatcher makes every UI call in invokeSuspend run on the main thread; only
        // FetchDataCoroutine moves to IO.
        BuildersKt.launch(coroutineScope,
                Dispatchers.getMain(), CoroutineStart.DEFAULT, new RefreshDataCoroutine(null));
    }

    public final void showLoading(boolean show) {
        // isLoading follows the request even when the loader view is not found.
        if (show) {
            FrameLayout layout = (LoadingFrameLayout) findViewById(R.id.circle_progress_bar);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            isLoading = true;
        } else {
            FrameLayout layout = (LoadingFrameLayout) findViewById(R.id.circle_progress_bar);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            isLoading = false;
        }
    }

    public final List<Banner2> getCachedData() {
        // The cache lookup uses the current pageSize, so it depends on onCreate having already
        // chosen it.
        return RecommendRepository.INSTANCE.getCache(pageSize);
    }

    @Override
    public int getLayoutId() {
        // The layout comes from cn.selvorix.R, not from the imported R that is used for the view
        // ids.
        return cn.selvorix.R.layout.activity_recommend_play_list;
    }

    public static void startActivity(Context context) {
        Companion.startActivity(context);
    }

    public static final class Companion {
        public Companion() {}

        public final void startActivity(Context context) {
            // Opens the screen with an explicit intent and no extras.
            context.startActivity(new Intent(context, RecommendPlayListActivity.class));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Goes straight to BaseActivity's back handling, bypassing the isLoading check and the report
     * in onBackPressed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
