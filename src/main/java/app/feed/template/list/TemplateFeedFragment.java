package app.feed.template.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.filter.camera.lite.R;

import java.util.HashSet;
import java.util.List;

import sugar.ExceptionLayout;

import kotlin.Unit;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.paging.BaseFragment;
import app.paging.PagingAdapter;
import app.paging.LoadState;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app.core.common.ui.ToastUtil;

import app.stats.events.StatEventsKt;
import app.promo.list.item.PromoListDisplay;
import app.feed.template.list.FeedPresenter;
import app.feed.template.list.FeedAdapter;
import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import app.ui.base.Banner2;
import app.ads.callback3.AdIdResolver;

public final class TemplateFeedFragment extends BaseFragment implements PromoListDisplay, ExceptionLayout.ReloadListener {
    public FeedPresenter presenter;
    public FeedAdapter feedAdapter;
    // ids whose exposure was already reported, so each one is sent only once
    public final HashSet<String> reportedIds = new HashSet<>();
    // the first load is started on the first resume only
    public boolean isDataLoaded;
    public final int[] positionBuffer = new int[2];
    public ScrollListener scrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedPresenter p = new FeedPresenter();
        attachPresenter(p);
        presenter = p;
    }

    @Override
    public void onInitLayout(Bundle savedInstanceState) {
        super.onInitLayout(savedInstanceState);
        setContentLayout(cn.selvorix.R.layout.p0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        feedAdapter = null;
        presenter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        FeedPresenter p = presenter;
        if (p != null) {
            p.onPause();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) {
            FeedPresenter p = new FeedPresenter();
            attachPresenter(p);
            presenter = p;
            isDataLoaded = false;
        }
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isDataLoaded) {
            FeedPresenter p = presenter;
            if (p != null) {
                p.load();
            }
            isDataLoaded = true;
        }
        FeedPresenter p2 = presenter;
        if (p2 != null) {
            p2.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        FeedAdapter f = feedAdapter;
        if (f != null) {
            f.release();
        }
    }

    public final void setupRecyclerView() {
        View view = getView();
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.refresh_layout));
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(swipeRefreshLayout.getContext(), cn.selvorix.R.color.c1));
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(() -> {
                FeedPresenter presenter = TemplateFeedFragment.this.presenter;
                if (presenter != null) {
                    presenter.refresh();
                }
            });
        }
        FeedAdapter adapter = new FeedAdapter(new AdIdResolver() {
            @Override
            public void onResolved(int adId) {
                FeedPresenter presenter = TemplateFeedFragment.this.presenter;
                if (presenter != null) {
                    presenter.onItemVisible(adId);
                }
            }
        });
        adapter.setEnabled(true);
        adapter.setOnLoadMoreListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                FeedPresenter presenter = TemplateFeedFragment.this.presenter;
                if (presenter != null) {
                    presenter.loadMore();
                }
                return Unit.INSTANCE;
            }
        });
        adapter.setOnRetryListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                FeedPresenter presenter = TemplateFeedFragment.this.presenter;
                if (presenter != null) {
                    presenter.loadMore();
                }
                return Unit.INSTANCE;
            }
        });
        adapter.setOnItemClickListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String it) {
                FeedPresenter presenter = TemplateFeedFragment.this.presenter;
                if (presenter != null) {
                    presenter.onItemClick(it);
                }
                return Unit.INSTANCE;
            }
        });
        this.feedAdapter = adapter;
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.setAdapter(this.feedAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == 0) {
                        reportVisibleItems();
                        reportCompletelyVisibleRange();
                        ScrollListener listener = scrollListener;
                        if (listener != null) {
                            listener.onIdle();
                            return;
                        }
                        return;
                    }
                    FeedAdapter currentAdapter = feedAdapter;
                    if (currentAdapter != null) {
                        currentAdapter.reportExposure(-1, -1);
                    }
                    ScrollListener listener2 = scrollListener;
                    if (listener2 != null) {
                        listener2.onScroll();
                    }
                }
            });
        }
        View view2 = getView();
        ExceptionLayout exceptionLayout = (ExceptionLayout) (view2 == null ? null : view2.findViewById(R.id.page_load_state_view));
        if (exceptionLayout != null) {
            exceptionLayout.setReloadOnclickListener(this);
        }
    }

    @Override
    public void showLoading() {
        View view = getView();
        ExceptionLayout exceptionLayout = (ExceptionLayout) (view == null ? null : view.findViewById(R.id.page_load_state_view));
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        }
    }

    @Override
    public void showEmpty() {
        View view = getView();
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.refresh_layout));
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        View view2 = getView();
        ExceptionLayout exceptionLayout = (ExceptionLayout) (view2 == null ? null : view2.findViewById(R.id.page_load_state_view));
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY);
        }
    }

    @Override
    public boolean canRefresh() {
        View view = getView();
        RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.rv_template_feed));
        if (recyclerView.getScrollY() != 0) {
            return false;
        }
        View view2 = getView();
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) (view2 == null ? null : view2.findViewById(R.id.refresh_layout));
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        return true;
    }

    @Override
    public void showContent() {
        View view = getView();
        ExceptionLayout exceptionLayout = (ExceptionLayout) (view == null ? null : view.findViewById(R.id.page_load_state_view));
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.DATA);
        }
    }

    @Override
    public void onReload() {
        FeedPresenter presenter2 = this.presenter;
        if (presenter2 != null) {
            presenter2.load();
        }
    }

    public final void refreshFeed() {
        FeedPresenter presenter2 = this.presenter;
        if (presenter2 != null) {
            presenter2.refresh();
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onDataLoaded(List<FeedEntry> list, boolean hasMore) {
        if (isViewActive()) {
            View view = getView();
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.refresh_layout));
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            PagingAdapter pagingAdapter = this.feedAdapter;
            if (pagingAdapter != null) {
                pagingAdapter.addData(list, hasMore);
            }
            View view2 = getView();
            RecyclerView recyclerView3 = (RecyclerView) (view2 == null ? null : view2.findViewById(R.id.rv_template_feed));
            if (recyclerView3 != null) {
                recyclerView3.post(() -> reportVisibleItems());
            }
            View view3 = getView();
            RecyclerView recyclerView4 = (RecyclerView) (view3 == null ? null : view3.findViewById(R.id.rv_template_feed));
            if (recyclerView4 != null) {
                // give the new items time to lay out before measuring the fully visible range
                recyclerView4.postDelayed(() -> reportCompletelyVisibleRange(), 1000L);
            }
        }
    }

    @Override
    public void onLoadError(String message) {
        View view = getView();
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.refresh_layout));
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        View view2 = getView();
        ExceptionLayout exceptionLayout = (ExceptionLayout) (view2 == null ? null : view2.findViewById(R.id.page_load_state_view));
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.NO_NET);
        }
    }

    @Override
    public void onLoadMoreResult(Boolean success, String message) {
        if (isViewActive()) {
            if (success == null) {
                boolean z = true;
                if (message != null) {
                    if (!StringsKt.isBlank(message)) {
                        z = false;
                    }
                }
                if (!z) {
                    PagingAdapter pagingAdapter = this.feedAdapter;
                    if (pagingAdapter != null) {
                        pagingAdapter.setLoadState(LoadState.NET_ERROR);
                    }
                    ToastUtil.showToast((Context) requireContext(), message);
                    return;
                }
                return;
            } else if (Intrinsics.areEqual((Object) success, (Object) true)) {
                PagingAdapter pagingAdapter2 = this.feedAdapter;
                if (pagingAdapter2 != null) {
                    pagingAdapter2.setLoadState(LoadState.COMPLETE);
                    return;
                }
                return;
            } else if (Intrinsics.areEqual((Object) success, (Object) false)) {
                PagingAdapter pagingAdapter3 = this.feedAdapter;
                if (pagingAdapter3 != null) {
                    pagingAdapter3.setLoadState(LoadState.NO_DATA);
                    return;
                }
                return;
            } else {
                return;
            }
        } else {
            return;
        }
    }

    @Override
    public void onRefreshResult(Boolean success, String message) {
        if (isViewActive()) {
            View view = getView();
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.refresh_layout));
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            boolean z = true;
            if (message != null) {
                if (!StringsKt.isBlank(message)) {
                    z = false;
                }
            }
            if (!z) {
                ToastUtil.showToast((Context) requireContext(), getString(cn.selvorix.R.string.a1b));
            } else if (Intrinsics.areEqual((Object) success, (Object) false)) {
                ToastUtil.showToast((Context) requireContext(), getString(cn.selvorix.R.string.o4));
                View view2 = getView();
                ExceptionLayout exceptionLayout = (ExceptionLayout) (view2 == null ? null : view2.findViewById(R.id.page_load_state_view));
                if (exceptionLayout != null) {
                    exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY);
                }
            } else {
                View view2 = getView();
                RecyclerView recyclerView = (RecyclerView) (view2 == null ? null : view2.findViewById(R.id.rv_template_feed));
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void onPromoListLoaded(List<FeedEntry> list) {
        PromoListDisplay.DefaultImpls.bindList(this, list);
    }

    @Override
    public RecyclerView getRecyclerView() {
        View view = getView();
        return (RecyclerView) (view == null ? null : view.findViewById(R.id.rv_template_feed));
    }

    public final void reportVisibleItems() {
        RecyclerView.LayoutManager layoutManager;
        StaggeredGridLayoutManager layoutManager2;
        View view = getView();
        RecyclerView recyclerView2 = (RecyclerView) (view == null ? null : view.findViewById(R.id.rv_template_feed));
        if (recyclerView2 == null || (layoutManager = recyclerView2.getLayoutManager()) == null) {
            layoutManager2 = null;
        } else {
            layoutManager2 = layoutManager instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) layoutManager : null;
        }
        StaggeredGridLayoutManager layoutManager3 = layoutManager2;
        if (layoutManager3 != null) {
            StaggeredGridLayoutManager staggeredLayoutManager = layoutManager3;
            FeedAdapter feedAdapter2 = this.feedAdapter;
            int count = feedAdapter2 != null ? feedAdapter2.getItemCount() : 0;
            int first = staggeredLayoutManager.findFirstVisibleItemPositions(this.positionBuffer)[0];
            int last = staggeredLayoutManager.findLastVisibleItemPositions(this.positionBuffer)[1];
            if (first >= 0 && first <= last && last < count) {
                for (int i : new IntRange(first, last)) {
                    FeedAdapter feedAdapter3 = this.feedAdapter;
                    FeedEntry entry = feedAdapter3 != null ? (FeedEntry) feedAdapter3.getData(i) : null;
                    Object payload = entry != null ? entry.getPayload() : null;
                    if (payload != null) {
                        int reportIndex = i - 1;
                        if (payload instanceof TemplateItem) {
                            if (!this.reportedIds.contains(((TemplateItem) payload).getId())) {
                                StatEventsKt.sendCardEvent("template_card", "home_page", ((TemplateItem) payload).getId(), ((TemplateItem) payload).getCategory(), String.valueOf(reportIndex), (String) null, ((TemplateItem) payload).getSource(), String.valueOf(((TemplateItem) payload).getRank()), ((TemplateItem) payload).getPreviewUrl(), "cutout_template", (String) null, (String) null, 3104, (Object) null);
                                this.reportedIds.add(((TemplateItem) payload).getId());
                            }
                        } else if (payload instanceof Banner2) {
                            HashSet<String> hashSet = this.reportedIds;
                            if (!hashSet.contains(String.valueOf(((Banner2) payload).getBannerActivityId()))) {
                                StatEventsKt.sendOperationEvent("operation_entrance", (String) null, (String) null, ((Banner2) payload).getTitle(), (String) null, "feed", (String) null, "home_page", (String) null, (String) null, (String) null, 1878, (Object) null);
                                this.reportedIds.add(String.valueOf(((Banner2) payload).getBannerActivityId()));
                            }
                        }
                    }
                }
            }
        }
    }

    public final void reportCompletelyVisibleRange() {
        View view = getView();
        if ((RecyclerView) (view == null ? null : view.findViewById(R.id.rv_template_feed)) == null) {
            return;
        }
        View view1 = getView();
        RecyclerView recyclerView4 = (RecyclerView) (view1 == null ? null : view1.findViewById(R.id.rv_template_feed));
        RecyclerView.LayoutManager layoutManager = recyclerView4 != null ? recyclerView4.getLayoutManager() : null;
        int[] firstVisible = (layoutManager == null || !(layoutManager instanceof StaggeredGridLayoutManager)) ? null : ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions((int[]) null);
        View view2 = getView();
        RecyclerView recyclerView5 = (RecyclerView) (view2 == null ? null : view2.findViewById(R.id.rv_template_feed));
        RecyclerView.LayoutManager layoutManager2 = recyclerView5 != null ? recyclerView5.getLayoutManager() : null;
        int[] lastVisible = (layoutManager2 == null || !(layoutManager2 instanceof StaggeredGridLayoutManager)) ? null : ((StaggeredGridLayoutManager) layoutManager2).findLastCompletelyVisibleItemPositions((int[]) null);
        if (Intrinsics.areEqual(firstVisible != null ? Boolean.valueOf(firstVisible.length != 0) : null, (Object) true)) {
            if (Intrinsics.areEqual(lastVisible != null ? Boolean.valueOf(lastVisible.length != 0) : null, (Object) true)) {
                int startIndex = firstVisible[0];
                int endIndex = lastVisible[0];
                FeedAdapter feedAdapter2 = this.feedAdapter;
                if (feedAdapter2 != null) {
                    feedAdapter2.reportExposure(startIndex, endIndex);
                }
            }
        }
    }
}
