/*
 * A fragment that shows a paged feed in a staggered-grid RecyclerView, driven by an
 * AdEventCallback presenter that it creates, attaches and forwards lifecycle, paging, tag and item
 * events to. The presenter answers through the PromoListDisplay callbacks, which push items into
 * the TemplateFeedAdapter and switch the ExceptionLayout between loading, empty, no-network and
 * data states. Whenever scrolling settles or new data is laid out, reportVisibleAds sends one
 * impression per unseen ad or banner plus scroll-depth milestone events. A guide animation is laid
 * over the first item until the user interacts with the feed, after which refreshAds stores the
 * guide as shown and removes the animation.
 */
package app.feed.ui.decor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import c.x.r.rarl;

import com.filter.camera.lite.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import sugar.ExceptionLayout;

import app.paging.BaseFragment;
import app.paging.LoadState;
import app.paging.BaseListAdapter;
import app.paging.PagingAdapter;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app.link.route.deeplink.StringDecoder;
import app.link.route.deeplink.rate.PrefsHelper;
import app.stats.events.StatEventsKt;
import app.link.route.deeplink.feed.item.AppContext;
import app.camera.util.EventBus;
import app.feed.adapter.TemplateFeedAdapter;
import app.feed.holder.BannerViewHolder;
import app.feed.holder.TemplateFeedsViewHolder;
import app.feed.holder.DeleteTagViewHolder;
import app.feed.holder.TemplateFeedItemViewHolder;
import app.feed.holder.CountingInputStream;
import app.feed.material.card.ad.AdManager;
import app.ui.base.Banner2;
import app.feed.holder.PromotionViewHolder;
import app.template.feed.presenter.AdEventCallback;
import app.util.ToastUtil;
import app.feed.template.list.ScrollListener;
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo;
import app.ads.callback3.AdIdResolver;
import app.promo.list.item.PromoListDisplay;
import app.camera.view.LottieLoadingView;

public final class ApiException extends BaseFragment implements PromoListDisplay, ExceptionLayout.ReloadListener {

    /**
     * Guards the presenter's initial refresh so it runs on the first onResume only; onDestroyView
     * clears it so a recreated view refreshes again.
     */
    public boolean hasResumed;
    /**
     * Optional listener told when scrolling starts or goes idle; set through setDecoder and
     * dropped in onDestroyView.
     */
    public ScrollListener decoder;
    public TemplateFeedAdapter feedAdapter;
    public AdEventCallback presenter;
    /**
     * Highest adjusted position already checked for depth milestones; positions at or below it
     * never trigger a milestone again, and nothing shown resets it.
     */
    public int maxReportedPosition;
    /**
     * Scratch buffer for the grid's per-span positions; reportVisibleAds reads index 0 for the
     * first and index 1 for the last visible position.
     */
    public final int[] visibleItems = new int[2];
    /**
     * Ad ids and banner activity ids already reported, so each item sends one impression for the
     * life of this fragment instance; onDestroyView does not clear it.
     */
    public final HashSet<String> reportedKeys = new HashSet<>();
    /**
     * Depth milestones already sent, so each threshold is reported at most once per instance.
     */
    public final HashSet<Integer> reportedMilestones = new HashSet<>();
    /**
     * Starts true so no guide overlay can be added before setupRecycler reads the stored flag.
     */
    public boolean guideShown = true;

    public ApiException() {
    }

    /**
     * Runs from a post() so the first child view has been laid out and has a real size when the
     * overlay is attached.
     */
    public static final void addDecorAfterLayout(ApiException fragment) {
        Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(""));
        fragment.addDecorView();
    }

    /**
     * Entry point for the scroll listener when the list comes to rest.
     */
    public static final void reportVisibleAdsOnIdle(ApiException fragment) {
        fragment.reportVisibleAds();
    }

    /**
     * Posted from onDataLoaded so visibility is measured only after the new items are laid out.
     */
    public static final void reportAdsAfterLayout(ApiException fragment) {
        Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(""));
        fragment.reportVisibleAds();
    }

    public static final ScrollListener getDecoder(ApiException fragment) {
        return fragment.decoder;
    }

    /**
     * Dismisses the guide through refreshAds; reached from adapter item and position clicks.
     */
    public static final void refreshAdsOnRetry(ApiException fragment) {
        fragment.refreshAds();
    }

    public static final AdEventCallback getPresenter(ApiException fragment) {
        return fragment.presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before being stored; onViewCreated repeats this only when
        // onDestroyView has dropped it.
        AdEventCallback newPresenter = new AdEventCallback();
        attachPresenter(newPresenter);
        presenter = newPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View root = this.getView();
        RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(R.id.rv_template_feed));
        if (recyclerView != null) {
            // Detaching the adapter frees its item views; the fields below are nulled so presenter
            // or scroll callbacks that arrive after the view is gone find null and do nothing.
            recyclerView.setAdapter(null);
        }
        feedAdapter = null;
        presenter = null;
        hasResumed = false;
        decoder = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        AdEventCallback current = presenter;
        if (current != null) {
            current.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after a view is created the presenter refreshes before its own
        // onResume is called.
        if (!hasResumed) {
            AdEventCallback first = presenter;
            if (first != null) {
                first.refresh();
            }
            hasResumed = true;
        }

        AdEventCallback current = presenter;
        if (current != null) {
            current.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        super.onViewCreated(view, savedInstanceState);
        // After onDestroyView the presenter is null, so returning to this fragment builds and
        // attaches a new one here before the list is set up.
        if (presenter == null) {
            AdEventCallback newPresenter = new AdEventCallback();
            attachPresenter(newPresenter);
            presenter = newPresenter;
        }
        this.setupRecycler();
    }

    /**
     * Measures the visible range of the grid and, for each position, reports impressions for
     * ResourceInfo and Banner2 payloads not yet in reportedKeys, then advances depth milestones;
     * it returns quietly when there is no view, no list or no staggered layout manager.
     */
    public final void reportVisibleAds() {
        View root = this.getView();
        RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(R.id.rv_template_feed));
        RecyclerView.LayoutManager manager;
        if (recyclerView == null) {
            manager = null;
        } else {
            manager = recyclerView.getLayoutManager();
        }

        StaggeredGridLayoutManager layoutManager;
        if (manager instanceof StaggeredGridLayoutManager) {
            layoutManager = (StaggeredGridLayoutManager) manager;
        } else {
            layoutManager = null;
        }

        if (layoutManager == null) {
            return;
        }

        int firstVisible = layoutManager.findFirstVisibleItemPositions(this.visibleItems)[0];
        // When item 0 is at the top of the first span, the guide overlay is attached on the next
        // frame.
        if (firstVisible == 0) {
            recyclerView.post(() -> addDecorAfterLayout(this));
        }

        int lastVisible = layoutManager.findLastVisibleItemPositions(this.visibleItems)[1];
        // A first position of -1 (nothing visible) or a last position beyond the adapter's current
        // count skips reporting entirely, so no data lookup runs past the end of the list.
        if (firstVisible >= 0 && firstVisible <= lastVisible) {
            PagingAdapter pagingAdapter = this.feedAdapter;
            if (lastVisible < (pagingAdapter == null ? 0 : pagingAdapter.getItemCount())) {
                Iterator<Integer> iterator = new IntRange(firstVisible, lastVisible).iterator();
                while (iterator.hasNext()) {
                    int position = ((IntIterator) iterator).nextInt();
                    BaseListAdapter listAdapter = this.feedAdapter;
                    Object content;
                    FeedEntry entry;
                    if (listAdapter != null && (entry = (FeedEntry) listAdapter.getData(position)) != null) {
                        content = entry.getPayload();
                    } else {
                        content = null;
                    }
                    // Entries without a payload are skipped before the position shift, so they
                    // also never count toward milestones.
                    if (content == null) {
                        continue;
                    }

                    // Reported positions are one lower than adapter positions: adapter position 6
                    // is sent as "5" and reaches the 5 milestone, while position 0 becomes -1.
                    position--;
                    if (content instanceof ResourceInfo) {
                        ResourceInfo ad = (ResourceInfo) content;
                        if (this.reportedKeys.contains(ad.getId())) {
                            continue;
                        }

                        String id = ad.getId();
                        String pos = String.valueOf(position);
                        String title = ad.getName();
                        String type = ad.getType();
                        String link = ad.getUrl();
                        String rank = String.valueOf(ad.getRank());
                        // The trailing number and null tell the Kotlin event function which of its
                        // parameters take default values.
                        StatEventsKt.sendCardEvent(StringDecoder.decode(""), StringDecoder.decode(""), id, title, pos, null, type, rank, link, StringDecoder.decode(""), null, null, 3104, null);
                        this.reportedKeys.add(ad.getId());
                    } else if (content instanceof Banner2) {
                        Banner2 item = (Banner2) content;
                        // A banner with a null activity id gets the key "null" from
                        // String.valueOf, so all such banners share one report.
                        if (this.reportedKeys.contains(String.valueOf(item.getBannerActivityId()))) {
                            continue;
                        }

                        Context context = this.requireContext();
                        Integer itemId = item.getBannerActivityId();
                        // A null activity id is counted under 0.
                        AppContext.incrementCount(context, itemId == null ? 0 : itemId.intValue());
                        String name = item.getName();
                        StatEventsKt.sendOperationEvent(StringDecoder.decode(""), null, null, name, null, StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, null, 1878, null);
                        this.reportedKeys.add(String.valueOf(item.getBannerActivityId()));
                    }

                    // Only the highest threshold at or below the new position is tried: a first
                    // report at adjusted position 37 sends milestone 30, and milestones 5 and 15
                    // are then never sent.
                    if (this.maxReportedPosition < position) {
                        this.maxReportedPosition = position;
                        int milestone = 0;
                        if (position >= 200) {
                            milestone = 200;
                        } else if (position >= 150) {
                            milestone = 150;
                        } else if (position >= 100) {
                            milestone = 100;
                        } else if (position >= 50) {
                            milestone = 50;
                        } else if (position >= 30) {
                            milestone = 30;
                        } else if (position >= 15) {
                            milestone = 15;
                        } else if (position >= 5) {
                            milestone = 5;
                        }

                        // Positions below 5 give milestone 0, which sends nothing.
                        if (!this.reportedMilestones.contains(milestone) && milestone > 0) {
                            this.reportedMilestones.add(milestone);
                            StatEventsKt.sendOperationEvent(StringDecoder.decode(""), null, null, null, null, null, null, null, String.valueOf(milestone), null, null, 1790, null);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRefreshResult(Boolean hasMore, String errorMsg) {
        if (this.isViewActive()) {
            boolean hasError = false;
            if (errorMsg != null && !StringsKt.isBlank(errorMsg)) {
                hasError = true;
            }

            ExceptionLayout stateView;
            View root;
            if (hasError) {
                ToastUtil.show(this.requireContext(), this.getString(cn.selvorix.R.string.a1b));
            } else if (Intrinsics.areEqual(hasMore, Boolean.FALSE)) {
                ToastUtil.show(this.requireContext(), this.getString(cn.selvorix.R.string.o4));
                root = this.getView();
                stateView = (ExceptionLayout) (root == null ? null : root.findViewById(R.id.page_load_state_view));
                if (stateView != null) {
                    stateView.setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY);
                }
            } else {
                root = this.getView();
                RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(R.id.rv_template_feed));
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }

        }
    }

    /**
     * Forwards a clear request to the presenter when one is attached.
     */
    public final void refreshAdsOnClear() {
        AdEventCallback current = presenter;
        if (current != null) {
            current.clear();
        }
    }

    /**
     * stopScroll comes first so a running fling does not carry the list away from position 0 after
     * the jump.
     */
    public void scrollToTop() {
        View root = this.getView();
        RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(R.id.rv_template_feed));
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Makes the holder of the given item view recyclable again, undoing the pin set in
     * addDecorView; it expects the list to exist, which its callers have already checked.
     */
    public final void recycleHolder(View itemView) {
        View root = this.getView();
        RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(R.id.rv_template_feed));
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
        holder.setIsRecyclable(true);
    }

    public final void setupRecycler() {
        // The stored guide flag is read before the adapter exists, so addDecorView knows whether
        // to draw the overlay.
        guideShown = PrefsHelper.isGuideShown(this.getContext());
        // A resolved item first dismisses the guide, then passes its position to the presenter.
        TemplateFeedAdapter adapter = new TemplateFeedAdapter(new AdIdResolver() {
            @Override
            public void onResolved(int position) {
                refreshAdsOnRetry(ApiException.this);
                AdEventCallback current = getPresenter(ApiException.this);
                if (current != null) {
                    current.onItemSelected(position);
                }
            }
        });
        adapter.setEnabled(true);
        adapter.setOnLoadMoreListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invokeInner();
                return Unit.INSTANCE;
            }

            public final void invokeInner() {
                AdEventCallback current = getPresenter(ApiException.this);
                if (current != null) {
                    current.loadMore();
                }
            }
        });
        // Retry from the adapter asks the presenter for the next page, the same call as load-more.
        adapter.setOnRetryListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invokeInner();
                return Unit.INSTANCE;
            }

            public final void invokeInner() {
                AdEventCallback current = getPresenter(ApiException.this);
                if (current != null) {
                    current.loadMore();
                }
            }
        });
        adapter.setTagClickListenerValue(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String clickView) {
                onItemClick(clickView);
                return Unit.INSTANCE;
            }

            public final void onItemClick(String clickView) {
                Intrinsics.checkNotNullParameter(clickView, StringDecoder.decode(""));
                AdEventCallback current = getPresenter(ApiException.this);
                if (current != null) {
                    current.onTagClick(clickView);
                }

            }
        });
        // Position clicks only dismiss the guide; the position itself is not passed on.
        adapter.setPositionClickListenerValue(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer position) {
                onScrollEnd(position.intValue());
                return Unit.INSTANCE;
            }

            public final void onScrollEnd(int position) {
                refreshAdsOnRetry(ApiException.this);
            }
        });
        feedAdapter = adapter;

        View root = this.getView();
        RecyclerView rvFeed = (RecyclerView) (root == null ? null : root.findViewById(R.id.rv_template_feed));
        if (rvFeed != null) {
            rvFeed.setAdapter(feedAdapter);
            rvFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Empty until the first onScrolled call, so a state change before any movement
                // sends no direction event.
                public String direction = "";

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Intrinsics.checkNotNullParameter(recyclerView, StringDecoder.decode(""));
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 0 is the idle state: impressions are reported and the listener gets
                    // onIdle; dragging and settling both give onScroll.
                    if (newState == 0) {
                        ApiException.reportVisibleAdsOnIdle(ApiException.this);
                        ScrollListener callback = getDecoder(ApiException.this);
                        if (callback != null) {
                            callback.onIdle();
                        }
                    } else {
                        ScrollListener callback = getDecoder(ApiException.this);
                        if (callback != null) {
                            callback.onScroll();
                        }
                    }

                    // Once any scroll has happened, a direction event is sent on every state
                    // change, idle included.
                    boolean hasDirection = this.direction.length() > 0;
                    if (hasDirection) {
                        StatEventsKt.sendDetailEvent(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, this.direction, null, null, null, null, 31742, null);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Intrinsics.checkNotNullParameter(recyclerView, StringDecoder.decode(""));
                    super.onScrolled(recyclerView, dx, dy);
                    // One direction value is kept for dy > 0 and another for zero or negative dy;
                    // the latest onScrolled call wins.
                    if (dy > 0) {
                        this.direction = StringDecoder.decode("");
                    } else {
                        this.direction = StringDecoder.decode("");
                    }

                }
            });
            // Adds the top offset for the first two positions.
            rvFeed.addItemDecoration(new SpacingDecoration());
        }

        View stateRoot = this.getView();
        ExceptionLayout stateView = (ExceptionLayout) (stateRoot == null ? null : stateRoot.findViewById(R.id.page_load_state_view));
        if (stateView != null) {
            // Reload taps on the state view come back to this fragment's onReload.
            stateView.setReloadOnclickListener(this);
        }
    }

    @Override
    public void showLoading() {
        View root = this.getView();
        ExceptionLayout stateView = (ExceptionLayout) (root == null ? null : root.findViewById(R.id.page_load_state_view));
        if (stateView != null) {
            // Called by the presenter while a full load is running.
            stateView.setLayoutState(ExceptionLayout.State.LOADING);
        }

    }

    @Override
    public void showEmpty() {
        View root = this.getView();
        ExceptionLayout stateView = (ExceptionLayout) (root == null ? null : root.findViewById(R.id.page_load_state_view));
        if (stateView != null) {
            // The empty state offers no retry.
            stateView.setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY);
        }

    }

    @Override
    public boolean canRefresh() {
        View root = this.getView();
        // The scroll offset is read, but the answer is always false.
        if (((RecyclerView) (root == null ? null : root.findViewById(R.id.rv_template_feed))).getScrollY() == 0) {
        }
        return false;
    }

    @Override
    public void showContent() {
        View root = this.getView();
        ExceptionLayout stateView = (ExceptionLayout) (root == null ? null : root.findViewById(R.id.page_load_state_view));
        if (stateView != null) {
            stateView.setLayoutState(ExceptionLayout.State.DATA);
        }

    }

    @Override
    public void onReload() {
        // A reload tap restarts loading from the first page through the presenter.
        AdEventCallback current = this.presenter;
        if (current != null) {
            current.refresh();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onDataLoaded(List<FeedEntry> items, boolean append) {
        Intrinsics.checkNotNullParameter(items, StringDecoder.decode(""));
        // Results that arrive while the view is not active are dropped.
        if (this.isViewActive()) {
            PagingAdapter pagingAdapter = this.feedAdapter;
            if (pagingAdapter != null) {
                // The adapter's data is replaced through updateData with the given list.
                pagingAdapter.updateData(items);
            }
            View root = this.getView();
            RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(R.id.rv_template_feed));

            if (recyclerView != null) {
                // Impressions are measured on a later frame, once the new items are laid out.
                recyclerView.post(() -> reportAdsAfterLayout(this));
            }

            // Broadcasts event code 5 with TRUE on the EventBus after each accepted data load.
            EventBus.post(new EventBus.MediaEvent<>(5, Boolean.TRUE));
        }
    }

    // Puts the guide animation over the first feed item until the guide has been shown.
    public final void addDecorView() {
        // Covers both a guide already shown and the state before setupRecycler has read the flag.
        if (guideShown) {
            return;
        }
        View root = this.getView();
        if ((root == null ? null : root.findViewById(R.id.rv_template_feed)) == null) {
            return;
        }

        View listRoot = this.getView();
        RecyclerView recyclerView = (RecyclerView) (listRoot == null ? null : listRoot.findViewById(R.id.rv_template_feed));
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        StaggeredGridLayoutManager layoutManager = manager instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) manager : null;
        if (layoutManager == null) {
            return;
        }

        // The overlay is added only when item 0 heads the first span.
        if (layoutManager.findFirstVisibleItemPositions(visibleItems)[0] != 0) {
            return;
        }

        View firstChild = recyclerView.getChildAt(0);
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(firstChild);
        // Only these holder types receive the overlay; any other first item is left untouched.
        if (!(holder instanceof BannerViewHolder)
                && !(holder instanceof DeleteTagViewHolder)
                && !(holder instanceof PromotionViewHolder)
                && !(holder instanceof TemplateFeedItemViewHolder)
                && !(holder instanceof AdManager)
                && !(holder instanceof TemplateFeedsViewHolder)
                && !(holder instanceof CountingInputStream)) {
            return;
        }

        // The holder is pinned so recycling cannot move the overlay onto another item;
        // recycleHolder undoes this when the guide is dismissed.
        holder.setIsRecyclable(false);
        LinearLayout overlay = new LottieLoadingView(this.requireContext());
        // This holder type gets the overlay inside its t3 container, sized to that container's
        // current width and height.
        if (holder instanceof TemplateFeedsViewHolder) {
            FrameLayout container = (FrameLayout) holder.itemView.findViewById(cn.selvorix.R.id.t3);
            overlay.setLayoutParams(new ViewGroup.LayoutParams(container.getWidth(), container.getHeight()));
            container.addView(overlay);
            container.postInvalidate();
        } else if (firstChild instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) firstChild;
            // Otherwise the first rarl child gets the overlay unless it already holds a
            // LottieLoadingView; an overlay found directly in the item stops the walk; if neither
            // is found, the overlay fills the item root.
            for (Iterator<View> iterator = ViewGroupKt.getChildren(group).iterator(); iterator.hasNext();) {
                View child = iterator.next();
                if (child instanceof rarl) {
                    for (Iterator<View> innerIterator = ViewGroupKt.getChildren((ViewGroup) child).iterator(); innerIterator.hasNext();) {
                        View innerChild = innerIterator.next();
                        if (innerChild instanceof LottieLoadingView) {
                            return;
                        }
                    }
                    RelativeLayout layout = (rarl) child;
                    // The sizes are the current laid-out sizes, which is why this runs from a
                    // post().
                    overlay.setLayoutParams(new ViewGroup.LayoutParams(layout.getWidth(), layout.getHeight()));
                    layout.addView(overlay);
                    child.postInvalidate();
                    return;
                }
                if (child instanceof LottieLoadingView) {
                    return;
                }
            }
            overlay.setLayoutParams(new ViewGroup.LayoutParams(group.getWidth(), group.getHeight()));
            group.addView(overlay);
            firstChild.postInvalidate();
        }
    }

    public final void setDecoder(ScrollListener callback) {
        decoder = callback;
    }

    @Override
    public void onLoadError(String message) {
        // Any load error shows the no-network state; the message text is not displayed.
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode(""));
        View root = this.getView();
        ExceptionLayout stateView = (ExceptionLayout) (root == null ? null : root.findViewById(R.id.page_load_state_view));
        if (stateView != null) {
            stateView.setLayoutState(ExceptionLayout.State.NO_NET);
        }

    }

    @Override
    public void onLoadMoreResult(Boolean hasMore, String errorMsg) {
        if (!this.isViewActive()) {
            return;
        }
        // A null hasMore with a non-blank error marks the footer as a network error and toasts the
        // raw message; a null hasMore without an error changes nothing.
        if (hasMore == null) {
            if (errorMsg != null && !StringsKt.isBlank(errorMsg)) {
                PagingAdapter pagingAdapter = feedAdapter;
                if (pagingAdapter != null) {
                    pagingAdapter.setLoadState(LoadState.NET_ERROR);
                }
                ToastUtil.show(this.requireContext(), errorMsg);
            }
        } else if (Intrinsics.areEqual(hasMore, Boolean.TRUE)) {
            PagingAdapter pagingAdapter = feedAdapter;
            if (pagingAdapter != null) {
                // TRUE means more pages exist, so the footer is set to COMPLETE and further
                // load-more calls stay possible.
                pagingAdapter.setLoadState(LoadState.COMPLETE);
            }
        } else if (Intrinsics.areEqual(hasMore, Boolean.FALSE)) {
            PagingAdapter pagingAdapter = feedAdapter;
            if (pagingAdapter != null) {
                // FALSE means the feed has ended, so the footer shows NO_DATA.
                pagingAdapter.setLoadState(LoadState.NO_DATA);
            }
        }
    }

    // Marks the guide as shown and removes its animation from the first feed item.
    public final void refreshAds() {
        // Nothing to do once the guide has been dismissed, or before setupRecycler has read the
        // flag.
        if (guideShown) {
            return;
        }
        View root = this.getView();
        if ((root == null ? null : root.findViewById(R.id.rv_template_feed)) == null) {
            return;
        }

        // The flag is stored before the overlay is removed and then re-read, so addDecorView will
        // not add it again on later scrolls.
        PrefsHelper.setGuideShown(this.getContext(), true);
        guideShown = PrefsHelper.isGuideShown(this.getContext());
        View listRoot = this.getView();
        View firstChild = ((RecyclerView) (listRoot != null ? listRoot.findViewById(R.id.rv_template_feed) : null))
                .getChildAt(0);
        if (firstChild instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) firstChild;
            Iterator<View> iterator = ViewGroupKt.getChildren(group).iterator();
            // The first item is searched the same two ways addDecorView places the overlay: inside
            // a rarl child, or directly in the item.
            while (iterator.hasNext()) {
                View child = iterator.next();
                if (child instanceof rarl) {
                    Iterator<View> innerIterator = ViewGroupKt.getChildren((ViewGroup) child).iterator();
                    while (innerIterator.hasNext()) {
                        View innerChild = innerIterator.next();
                        if (innerChild instanceof LottieLoadingView) {
                            ((LottieLoadingView) innerChild).lottieView.cancelAnimation();
                            ((rarl) child).removeView(innerChild);
                            this.recycleHolder(firstChild);
                            // The break leaves only the inner loop, so the walk carries on over
                            // the item's remaining children.
                            break;
                        }
                    }
                }
                if (child instanceof LottieLoadingView) {
                    ((LottieLoadingView) child).lottieView.cancelAnimation();
                    group.removeView(child);
                    // A direct overlay is the last one this method looks for, so it returns right
                    // after removing it.
                    this.recycleHolder(firstChild);
                    return;
                }
            }
        }
    }

    @Override
    public void onPromoListLoaded(List<FeedEntry> entries) {
        Intrinsics.checkNotNullParameter(entries, StringDecoder.decode(""));
        BaseListAdapter listAdapter = this.feedAdapter;
        if (listAdapter != null) {
            // The promo list replaces the adapter's data, then item 0 is rebound.
            listAdapter.updateData(entries);
        }

        if (this.feedAdapter != null) {
            feedAdapter.notifyItemChanged(0);
        }

    }

    @Override
    public RecyclerView getRecyclerView() {
        View root = this.getView();
        // Returns null when the fragment has no view.
        return (RecyclerView) (root == null ? null : root.findViewById(R.id.rv_template_feed));
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Every lookup in this class finds its views by id in this layout, getting null when the
        // id is missing.
        this.setContentLayout(cn.selvorix.R.layout.p3);
    }
}
