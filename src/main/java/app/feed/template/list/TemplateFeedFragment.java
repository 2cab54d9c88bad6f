/*
 * Shows a paged feed of entries in a staggered grid, driven by a FeedPresenter that the fragment
 * creates, attaches and drops across the view lifecycle. The presenter calls back into the display
 * methods, which update the pull-to-refresh spinner, the ExceptionLayout state view and the
 * FeedAdapter. User actions (load-more, retry, item click, refresh, the reload button) go back to
 * the presenter through listeners set in setupRecyclerView. Those listeners read the presenter
 * field each time, so they do nothing once onDestroyView has cleared it. Exposure stats are sent
 * when scrolling stops and after each data load, with visible cards deduplicated through
 * reportedIds.
 */
package app.feed.template.list;

import android.annotation.SuppressLint;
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
    /**
     * Created in onCreate and rebuilt in onViewCreated if onDestroyView cleared it; every use
     * checks for null first.
     */
    public FeedPresenter presenter;
    /**
     * Built in setupRecyclerView, released on every onStop, and dropped in onDestroyView.
     */
    public FeedAdapter feedAdapter;
    // ids whose exposure was already reported, so each one is sent only once
    public final HashSet<String> reportedIds = new HashSet<>();
    // the first load is started on the first resume only
    public boolean isDataLoaded;
    /**
     * Reused output array for StaggeredGridLayoutManager's visible-position queries, which fill
     * one slot per span, so its length must be at least the span count.
     */
    public final int[] positionBuffer = new int[2];
    /**
     * Optional hook told when scrolling stops or moves; it is public and not assigned within this
     * class, and null means no notifications.
     */
    public ScrollListener scrollListener;

    /**
     * Attaches the presenter before any view exists, so it is ready when the first onResume calls
     * load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedPresenter feedPresenter = new FeedPresenter();
        attachPresenter(feedPresenter);
        presenter = feedPresenter;
    }

    @Override
    public void onInitLayout(Bundle savedInstanceState) {
        super.onInitLayout(savedInstanceState);
        setContentLayout(cn.selvorix.R.layout.p0);
    }

    /**
     * Detaching the adapter lets the RecyclerView drop it; clearing both fields turns any late
     * callback into a no-op until onViewCreated builds a new presenter.
     */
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
        FeedPresenter feedPresenter = presenter;
        if (feedPresenter != null) {
            feedPresenter.onPause();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only true after onDestroyView, so the recreated view gets a fresh presenter and
        // isDataLoaded is reset so the next resume loads again.
        if (presenter == null) {
            FeedPresenter feedPresenter = new FeedPresenter();
            attachPresenter(feedPresenter);
            presenter = feedPresenter;
            isDataLoaded = false;
        }
        setupRecyclerView();
    }

    /**
     * Example: the first resume calls load, then onResume; pause and resume again forward only
     * onResume; after the view is destroyed and recreated, the next resume loads again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isDataLoaded) {
            FeedPresenter feedPresenter = presenter;
            if (feedPresenter != null) {
                feedPresenter.load();
            }
            isDataLoaded = true;
        }
        FeedPresenter feedPresenter = presenter;
        if (feedPresenter != null) {
            feedPresenter.onResume();
        }
    }

    /**
     * The adapter is released but stays attached, so it is reused if the fragment starts again
     * without recreating its view.
     */
    @Override
    public void onStop() {
        super.onStop();
        FeedAdapter adapter = feedAdapter;
        if (adapter != null) {
            adapter.release();
        }
    }

    public final void setupRecyclerView() {
        View view = getView();
        SwipeRefreshLayout swipeRefreshLayout = view == null ? null : view.findViewById(R.id.refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(swipeRefreshLayout.getContext(), cn.selvorix.R.color.c1));
            // The pull gesture is disabled, so the spinner appears only when canRefresh sets it;
            // the listener still forwards to refresh if the layout is enabled again.
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(() -> {
                FeedPresenter presenter = TemplateFeedFragment.this.presenter;
                if (presenter != null) {
                    presenter.refresh();
                }
            });
        }
        // Each id the adapter resolves is passed to the presenter as a visible item.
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
        // Retry after a failed page uses the same loadMore call as reaching the end of the list.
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
                    // When the list comes to rest, both exposure reports run and the hook hears
                    // onIdle; the returns keep the idle case out of the moving branch below.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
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
                        // While dragging or settling, the adapter gets -1, -1 instead of a real
                        // visible range.
                        currentAdapter.reportExposure(-1, -1);
                    }
                    ScrollListener listener = scrollListener;
                    if (listener != null) {
                        listener.onScroll();
                    }
                }
            });
        }
        View stateRoot = getView();
        ExceptionLayout exceptionLayout = stateRoot == null ? null : stateRoot.findViewById(R.id.page_load_state_view);
        if (exceptionLayout != null) {
            // The state view's reload button ends up in onReload, which starts a full load.
            exceptionLayout.setReloadOnclickListener(this);
        }
    }

    @Override
    public void showLoading() {
        View view = getView();
        ExceptionLayout exceptionLayout = view == null ? null : view.findViewById(R.id.page_load_state_view);
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        }
    }

    /**
     * Stops any refresh spinner and shows the empty state without a retry option.
     */
    @Override
    public void showEmpty() {
        View view = getView();
        SwipeRefreshLayout swipeRefreshLayout = view == null ? null : view.findViewById(R.id.refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        View stateRoot = getView();
        ExceptionLayout exceptionLayout = stateRoot == null ? null : stateRoot.findViewById(R.id.page_load_state_view);
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY);
        }
    }

    /**
     * Refuses when the list is scrolled; otherwise it shows the spinner and returns true. Example:
     * scrollY 0 gives true with the spinner on, and any other value gives false with nothing
     * changed.
     */
    @Override
    public boolean canRefresh() {
        View view = getView();
        RecyclerView recyclerView = view == null ? null : view.findViewById(R.id.rv_template_feed);
        if (recyclerView.getScrollY() != 0) {
            return false;
        }
        View refreshRoot = getView();
        SwipeRefreshLayout swipeRefreshLayout = refreshRoot == null ? null : refreshRoot.findViewById(R.id.refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        return true;
    }

    @Override
    public void showContent() {
        View view = getView();
        ExceptionLayout exceptionLayout = view == null ? null : view.findViewById(R.id.page_load_state_view);
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.DATA);
        }
    }

    /**
     * Starts a full load rather than a refresh, the same call the first resume makes.
     */
    @Override
    public void onReload() {
        FeedPresenter feedPresenter = this.presenter;
        if (feedPresenter != null) {
            feedPresenter.load();
        }
    }

    /**
     * Public way to start a refresh without the pull gesture; does nothing once the presenter is
     * cleared.
     */
    public final void refreshFeed() {
        FeedPresenter feedPresenter = this.presenter;
        if (feedPresenter != null) {
            feedPresenter.refresh();
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onDataLoaded(List<FeedEntry> list, boolean hasMore) {
        // Results that arrive while the view is inactive are dropped whole, including stopping the
        // spinner.
        if (isViewActive()) {
            View view = getView();
            SwipeRefreshLayout swipeRefreshLayout = view == null ? null : view.findViewById(R.id.refresh_layout);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            PagingAdapter pagingAdapter = this.feedAdapter;
            if (pagingAdapter != null) {
                // Hands the new page and the has-more flag to the paging adapter, which adds them
                // to its data.
                pagingAdapter.addData(list, hasMore);
            }
            View listRoot = getView();
            RecyclerView recyclerView = listRoot == null ? null : listRoot.findViewById(R.id.rv_template_feed);
            if (recyclerView != null) {
                // Posting defers the report until after the next layout pass, so the visible
                // positions include the new items.
                recyclerView.post(() -> reportVisibleItems());
            }
            View delayedListRoot = getView();
            RecyclerView delayedRecyclerView = delayedListRoot == null ? null : delayedListRoot.findViewById(R.id.rv_template_feed);
            if (delayedRecyclerView != null) {
                // give the new items time to lay out before measuring the fully visible range
                delayedRecyclerView.postDelayed(() -> reportCompletelyVisibleRange(), 1000L);
            }
        }
    }

    /**
     * Unlike the other result callbacks, this one has no isViewActive guard and relies on the null
     * checks of getView.
     */
    @Override
    public void onLoadError(String message) {
        View view = getView();
        SwipeRefreshLayout swipeRefreshLayout = view == null ? null : view.findViewById(R.id.refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        View stateRoot = getView();
        ExceptionLayout exceptionLayout = stateRoot == null ? null : stateRoot.findViewById(R.id.page_load_state_view);
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.NO_NET);
        }
    }

    @Override
    public void onLoadMoreResult(Boolean success, String message) {
        // The Boolean has three states. With null and a non-blank message, the footer shows
        // NET_ERROR and the message is shown as a toast. With null and a blank or null message,
        // nothing happens. True sets COMPLETE and false sets NO_DATA.
        if (isViewActive()) {
            if (success == null) {
                boolean isBlank = true;
                if (message != null) {
                    if (!StringsKt.isBlank(message)) {
                        isBlank = false;
                    }
                }
                if (!isBlank) {
                    PagingAdapter pagingAdapter = this.feedAdapter;
                    if (pagingAdapter != null) {
                        pagingAdapter.setLoadState(LoadState.NET_ERROR);
                    }
                    ToastUtil.showToast(requireContext(), message);
                    return;
                }
                return;
            } else if (Intrinsics.areEqual(success, true)) {
                PagingAdapter pagingAdapter = this.feedAdapter;
                if (pagingAdapter != null) {
                    pagingAdapter.setLoadState(LoadState.COMPLETE);
                    return;
                }
                return;
            } else if (Intrinsics.areEqual(success, false)) {
                PagingAdapter pagingAdapter = this.feedAdapter;
                if (pagingAdapter != null) {
                    pagingAdapter.setLoadState(LoadState.NO_DATA);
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
        // Always stops the spinner first. A non-blank message shows a fixed string resource, not
        // the message text. With a blank message, false shows another fixed toast and the empty
        // state. True or null jumps back to the top of the list.
        if (isViewActive()) {
            View view = getView();
            SwipeRefreshLayout swipeRefreshLayout = view == null ? null : view.findViewById(R.id.refresh_layout);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            boolean isBlank = true;
            if (message != null) {
                if (!StringsKt.isBlank(message)) {
                    isBlank = false;
                }
            }
            if (!isBlank) {
                ToastUtil.showToast(requireContext(), getString(cn.selvorix.R.string.a1b));
            } else if (Intrinsics.areEqual(success, false)) {
                ToastUtil.showToast(requireContext(), getString(cn.selvorix.R.string.o4));
                View stateRoot = getView();
                ExceptionLayout exceptionLayout = stateRoot == null ? null : stateRoot.findViewById(R.id.page_load_state_view);
                if (exceptionLayout != null) {
                    exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY);
                }
            } else {
                View listRoot = getView();
                RecyclerView recyclerView = listRoot == null ? null : listRoot.findViewById(R.id.rv_template_feed);
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    /**
     * Delegates to the interface's default bindList implementation with this fragment as the
     * display.
     */
    @Override
    public void onPromoListLoaded(List<FeedEntry> list) {
        PromoListDisplay.DefaultImpls.bindList(this, list);
    }

    /**
     * Looked up on each call; null whenever the fragment has no view.
     */
    @Override
    public RecyclerView getRecyclerView() {
        View view = getView();
        return view == null ? null : view.findViewById(R.id.rv_template_feed);
    }

    /**
     * Sends one stats event per newly seen card in the visible range and does nothing unless the
     * layout is a StaggeredGridLayoutManager. Template cards are keyed by their id and banners by
     * their activity id as a string, in the same reportedIds set, which nothing in this class
     * clears. A card already reported is therefore skipped on later scrolls and loads.
     */
    public final void reportVisibleItems() {
        RecyclerView.LayoutManager layoutManager;
        StaggeredGridLayoutManager staggeredLayoutManager;
        View view = getView();
        RecyclerView recyclerView = view == null ? null : view.findViewById(R.id.rv_template_feed);
        if (recyclerView == null || (layoutManager = recyclerView.getLayoutManager()) == null) {
            staggeredLayoutManager = null;
        } else {
            staggeredLayoutManager = layoutManager instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) layoutManager : null;
        }
        if (staggeredLayoutManager != null) {
            FeedAdapter adapter = this.feedAdapter;
            int count = adapter != null ? adapter.getItemCount() : 0;
            // The first position comes from slot 0 of the shared buffer, and the last position
            // comes from slot 1 after the second query overwrites it.
            int first = staggeredLayoutManager.findFirstVisibleItemPositions(this.positionBuffer)[0];
            int last = staggeredLayoutManager.findLastVisibleItemPositions(this.positionBuffer)[1];
            // Guards against empty results (-1) and positions past the adapter's size. Example:
            // first 0, last 5 and count 10 pass; first -1 or last 10 with count 10 skip the whole
            // report.
            if (first >= 0 && first <= last && last < count) {
                // IntRange is inclusive, so positions first through last are all checked, each by
                // a fresh adapter lookup that tolerates the adapter being cleared.
                for (int i : new IntRange(first, last)) {
                    FeedAdapter dataAdapter = this.feedAdapter;
                    FeedEntry entry = dataAdapter != null ? dataAdapter.getData(i) : null;
                    Object payload = entry != null ? entry.getPayload() : null;
                    if (payload != null) {
                        // The reported index is one less than the adapter position. Example:
                        // position 3 is sent as "2" and position 0 as "-1".
                        int reportIndex = i - 1;
                        if (payload instanceof TemplateItem) {
                            if (!this.reportedIds.contains(((TemplateItem) payload).getId())) {
                                StatEventsKt.sendCardEvent("template_card", "home_page", ((TemplateItem) payload).getId(), ((TemplateItem) payload).getCategory(), String.valueOf(reportIndex), null, ((TemplateItem) payload).getSource(), String.valueOf(((TemplateItem) payload).getRank()), ((TemplateItem) payload).getPreviewUrl(), "cutout_template", null, null, 3104, null);
                                this.reportedIds.add(((TemplateItem) payload).getId());
                            }
                        } else if (payload instanceof Banner2) {
                            if (!this.reportedIds.contains(String.valueOf(((Banner2) payload).getBannerActivityId()))) {
                                StatEventsKt.sendOperationEvent("operation_entrance", null, null, ((Banner2) payload).getTitle(), null, "feed", null, "home_page", null, null, null, 1878, null);
                                this.reportedIds.add(String.valueOf(((Banner2) payload).getBannerActivityId()));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the adapter the fully visible range, taken from slot 0 of the first and last
     * completely visible positions. Example: first [2, 3] and last [7, 8] give reportExposure(2,
     * 7). It does nothing if the view, the layout manager or either array is missing or empty.
     */
    public final void reportCompletelyVisibleRange() {
        View view = getView();
        if ((view == null ? null : view.findViewById(R.id.rv_template_feed)) == null) {
            return;
        }
        View firstRoot = getView();
        RecyclerView firstList = firstRoot == null ? null : firstRoot.findViewById(R.id.rv_template_feed);
        RecyclerView.LayoutManager layoutManager = firstList != null ? firstList.getLayoutManager() : null;
        // Passing null makes StaggeredGridLayoutManager allocate a new array, so positionBuffer is
        // left untouched here.
        int[] firstVisible = (layoutManager == null || !(layoutManager instanceof StaggeredGridLayoutManager)) ? null : ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null);
        View lastRoot = getView();
        RecyclerView lastList = lastRoot == null ? null : lastRoot.findViewById(R.id.rv_template_feed);
        RecyclerView.LayoutManager lastLayoutManager = lastList != null ? lastList.getLayoutManager() : null;
        int[] lastVisible = (lastLayoutManager == null || !(lastLayoutManager instanceof StaggeredGridLayoutManager)) ? null : ((StaggeredGridLayoutManager) lastLayoutManager).findLastCompletelyVisibleItemPositions(null);
        // The nullable Boolean comparison is true only when the array exists and is non-empty,
        // which makes the index reads below within bounds.
        if (Intrinsics.areEqual(firstVisible != null ? Boolean.valueOf(firstVisible.length != 0) : null, true)) {
            if (Intrinsics.areEqual(lastVisible != null ? Boolean.valueOf(lastVisible.length != 0) : null, true)) {
                int startIndex = firstVisible[0];
                int endIndex = lastVisible[0];
                FeedAdapter adapter = this.feedAdapter;
                if (adapter != null) {
                    adapter.reportExposure(startIndex, endIndex);
                }
            }
        }
    }
}
