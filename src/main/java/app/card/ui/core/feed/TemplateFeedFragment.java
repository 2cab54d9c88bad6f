/*
 * Shows one tab's template feed as a two-column staggered list, driven by a
 * TagTemplateFeedPresenter built from the tab index. setupList builds the Album adapter and wires
 * its load-more, retry and tag-click callbacks back to the presenter. The overridden view methods
 * then fill that adapter, set its load state, or switch the page load state view between loading,
 * data, empty and no-network. Every callback reads the presenter and adapter fields when it fires
 * and skips work if they are null, since onDestroyView clears both. Scroll activity is reported to
 * an optional TabRefreshable.
 */
package app.card.ui.core.feed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filter.camera.lite.R;

import java.util.List;

import sugar.ExceptionLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.paging.BaseFragment;
import app.paging.BaseListAdapter;
import app.paging.ImageUtils;
import app.paging.LoadState;
import app.paging.PagingAdapter;
import app.core.base.common.model.feed.template.item.ChapterItem;
import app.link.route.deeplink.StringDecoder;
import app.promo.list.item.PromoListView;
import app.util.ToastUtil;
import app.free.present.mine.coroutine.TagTemplateFeedPresenter;
import app.feed.ui.decor.TabRefreshable;

/**
 * The overridden methods below come from PromoListView and from ExceptionLayout.ReloadListener,
 * whose reload action is onReload.
 */
public final class TemplateFeedFragment extends BaseFragment implements PromoListView, ExceptionLayout.ReloadListener {

    static {
        StringDecoder.decode("");
    }

    /**
     * Set in onCreate, nulled in onDestroyView and rebuilt in onViewCreated. It is public because
     * ListCountAction reads it directly.
     */
    public TagTemplateFeedPresenter presenter;

    /**
     * Assigned only by setupList and cleared in onDestroyView, so every use checks for null.
     */
    public Album adapter;

    /**
     * Optional, and null unless setTabRefreshable was called. It is told when the list starts
     * moving and when it goes idle.
     */
    public TabRefreshable tabRefreshable;

    /**
     * Passed to both the presenter and the adapter. It stays -1 when the no-argument constructor
     * is used, since it is not saved in arguments.
     */
    public int tabIndex = -1;

    /**
     * Makes the first onResume reload unconditionally. Later resumes reload only when the
     * presenter reports no items.
     */
    public boolean isFirstResume = true;

    public TemplateFeedFragment() {
    }

    /**
     * A fragment recreated by the system goes through the no-argument constructor instead, and
     * then has tabIndex -1.
     */
    public TemplateFeedFragment(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    // Static accessors used by the helper callback classes
    public static final TabRefreshable tabRefreshableOf(TemplateFeedFragment fragment) {
        return fragment.tabRefreshable;
    }

    public static final TagTemplateFeedPresenter presenterOf(TemplateFeedFragment fragment) {
        return fragment.presenter;
    }

    public final void setTabRefreshable(TabRefreshable tabRefreshable) {
        this.tabRefreshable = tabRefreshable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is attached through the base class before being stored in the field.
        super.onCreate(savedInstanceState);
        TagTemplateFeedPresenter created = new TagTemplateFeedPresenter(this.tabIndex);
        attachPresenter(created);
        Unit unit = Unit.INSTANCE;
        this.presenter = created;
    }

    @Override
    public void onPrepare(Bundle savedInstanceState) {
        super.onPrepare(savedInstanceState);
        setLayoutId(cn.selvorix.R.layout.p3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView = this.getView() == null ? null : this.getView().findViewById(R.id.rv_template_feed);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        this.adapter = null;
        this.presenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, the first resume reloads even with data present. A later resume with
        // isItemsEmpty returning true reloads, while false or a null presenter does nothing.
        if (isFirstResume) {
            TagTemplateFeedPresenter currentPresenter = presenter;
            if (currentPresenter != null) {
                currentPresenter.reload();
            }
            isFirstResume = false;
        } else {
            TagTemplateFeedPresenter currentPresenter = presenter;
            Boolean itemsEmpty = currentPresenter == null ? null : currentPresenter.isItemsEmpty();
            if (Intrinsics.areEqual(itemsEmpty, true)) {
                currentPresenter = presenter;
                if (currentPresenter != null) {
                    currentPresenter.reload();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        super.onViewCreated(view, savedInstanceState);
        // The presenter is null here only when onDestroyView ran after onCreate, so a view rebuilt
        // from the back stack gets a new one.
        if (this.presenter == null) {
            TagTemplateFeedPresenter created = new TagTemplateFeedPresenter(this.tabIndex);
            attachPresenter(created);
            this.presenter = created;
        }
        // Needs the view from super.onViewCreated, because the list and the state layout are
        // looked up inside it.
        setupList();
    }

    public final void refreshPresenter() {
        TagTemplateFeedPresenter tagTemplateFeedPresenter = presenter;
        if (tagTemplateFeedPresenter == null) {
            return;
        }
        tagTemplateFeedPresenter.refreshFeed();
    }

    /**
     * Must run once the view exists: the RecyclerView is looked up and given its layout manager
     * straight away.
     */
    public final void setupList() {
        // Two vertical columns, so one row holds adapter positions 0 and 1.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        RecyclerView recyclerView = this.getView() == null ? null : this.getView().findViewById(R.id.rv_template_feed);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        Album adapter = new Album();
        adapter.setEnabled(true);
        // Loading more pages is gated on the adapter's current item count inside ListCountAction.
        adapter.setOnLoadMoreListener(new ListCountAction(adapter, this));
        // The adapter's retry action re-requests the feed through refreshFeed, not reload.
        adapter.setOnRetryListener(new Function0<Unit>() {

            public final void refresh() {
                TagTemplateFeedPresenter tagTemplateFeedPresenter = TemplateFeedFragment.this.presenter;
                if (tagTemplateFeedPresenter == null) {
                    return;
                }
                tagTemplateFeedPresenter.refreshFeed();
            }

            @Override
            public Unit invoke() {
                refresh();
                return Unit.INSTANCE;
            }
        });
        // A tapped tag string is handed to the presenter's onItemClick, and the tap is ignored
        // once the presenter is cleared.
        adapter.setOnTagClickListener(new Function1<String, Unit>() {

            public final void onTagClick(String str) {
                Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
                TagTemplateFeedPresenter tagTemplateFeedPresenter = TemplateFeedFragment.this.presenter;
                if (tagTemplateFeedPresenter == null) {
                    return;
                }
                tagTemplateFeedPresenter.onItemClick(str);
            }

            public Unit invoke(String value) {
                onTagClick(value);
                return Unit.INSTANCE;
            }
        });
        adapter.setTabIndex(this.tabIndex);
        Unit unit = Unit.INSTANCE;
        // Stored before being set on the list so the view methods can reach it.
        this.adapter = adapter;
        RecyclerView recyclerView2 = this.getView() == null ? null : this.getView().findViewById(R.id.rv_template_feed);
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.adapter);
            recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Intrinsics.checkNotNullParameter(recyclerView, StringDecoder.decode(""));
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only SCROLL_STATE_IDLE ends the refresh signal. Dragging and settling both
                    // start it, so a fling reports start once and end when it stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        TabRefreshable tabRefreshable = TemplateFeedFragment.this.tabRefreshable;
                        if (tabRefreshable != null) {
                            tabRefreshable.onRefreshEnd();
                        }
                    } else {
                        TabRefreshable tabRefreshable2 = TemplateFeedFragment.this.tabRefreshable;
                        if (tabRefreshable2 != null) {
                            tabRefreshable2.onRefreshStart();
                        }
                    }
                }
            });
            recyclerView2.addItemDecoration(new RecyclerView.ItemDecoration() {
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    Intrinsics.checkNotNullParameter(outRect, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(state, StringDecoder.decode(""));
                    // Only the first row gets a 10 dp top gap: positions 0 and 1 do, position 2
                    // does not. A view with no adapter position (-1) also passes this test.
                    if (parent.getChildAdapterPosition(view) < 2) {
                        Context context = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
                        outRect.top = (int) ImageUtils.dpToPx(context, 10f);
                    }
                }
            });
        }
        ExceptionLayout pageLoadStateView = this.getView() == null ? null : this.getView().findViewById(R.id.page_load_state_view);
        if (pageLoadStateView != null) {
            // The layout's reload button then reaches onReload below.
            pageLoadStateView.setReloadOnclickListener(this);
        }
    }

    public void scrollToTop() {
        RecyclerView recyclerView = this.getView() == null ? null : this.getView().findViewById(R.id.rv_template_feed);
        if (recyclerView != null) {
            // Stopping a running fling first keeps it from fighting the smooth scroll back to
            // position 0.
            recyclerView.stopScroll();
        }
        RecyclerView recyclerView2 = this.getView() == null ? null : this.getView().findViewById(R.id.rv_template_feed);
        if (recyclerView2 != null) {
            recyclerView2.smoothScrollToPosition(0);
        }
    }

    public boolean isScrolledToTop() {
        RecyclerView recyclerView = this.getView() == null ? null : this.getView().findViewById(R.id.rv_template_feed);
        // canScrollVertically(-1) is false once the list cannot move further up, which means it is
        // at the top.
        if (!recyclerView.canScrollVertically(-1)) {
            return true;
        }
        return false;
    }

    @Override
    public void showItems(List<? extends ChapterItem> items, boolean flag) {
        // Copied into a new ArrayList because setItems takes a List of ChapterItem rather than a
        // wildcard list.
        setItems(new java.util.ArrayList<>(items), flag);
    }

    @Override
    public void setItems(List<ChapterItem> list, boolean isHasNext) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
        // Presenter results that arrive after the view is gone are dropped here.
        if (!isViewActive()) {
            return;
        }
        BaseListAdapter baseListAdapter = this.adapter;
        if (baseListAdapter != null) {
            baseListAdapter.setData(list);
        }
    }

    @Override
    public void finishRefresh(Boolean isSuccess, String errMsg) {
        if (!isViewActive()) {
            return;
        }
        // Blank means null, empty or whitespace only.
        boolean isBlank = errMsg != null && !StringsKt.isBlank(errMsg) ? false : true;
        // A real error message always shows the a1b toast, whatever isSuccess is. For example,
        // (null, "timeout") toasts, while (null, " ") falls through and scrolls to the top.
        if (!isBlank) {
            ToastUtil.show(requireContext(), getString(cn.selvorix.R.string.a1b));
        } else {
            // A blank message with isSuccess false shows the empty state without a retry button
            // and the o4 toast. Both true and null fall to the scroll-to-top branch.
            if (Intrinsics.areEqual(isSuccess, false)) {
                ExceptionLayout pageLoadStateView = this.getView() == null ? null : this.getView().findViewById(R.id.page_load_state_view);
                if (pageLoadStateView != null) {
                    pageLoadStateView.setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY);
                }
                ToastUtil.show(requireContext(), getString(cn.selvorix.R.string.o4));
            } else {
                RecyclerView recyclerView = this.getView() == null ? null : this.getView().findViewById(R.id.rv_template_feed);
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void finishLoadMore(Boolean isSuccess, String errMsg) {
        if (!isViewActive()) {
            return;
        }
        // With isSuccess null, the adapter goes to NET_ERROR and the text is toasted only when
        // there is a non-blank message. A null or blank message changes nothing.
        if (isSuccess == null) {
            boolean isBlank = errMsg != null && !StringsKt.isBlank(errMsg) ? false : true;
            if (!isBlank) {
                PagingAdapter pagingAdapter = this.adapter;
                if (pagingAdapter != null) {
                    pagingAdapter.setLoadState(LoadState.NET_ERROR);
                }
                ToastUtil.show(requireContext(), errMsg);
            }
        } else {
            // true marks paging COMPLETE and false marks NO_DATA.
            if (Intrinsics.areEqual(isSuccess, true)) {
                PagingAdapter pagingAdapter = this.adapter;
                if (pagingAdapter != null) {
                    pagingAdapter.setLoadState(LoadState.COMPLETE);
                }
            } else {
                if (Intrinsics.areEqual(isSuccess, false)) {
                    PagingAdapter pagingAdapter = this.adapter;
                    if (pagingAdapter != null) {
                        pagingAdapter.setLoadState(LoadState.NO_DATA);
                    }
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // Switches the full-page state view, not the adapter's footer load state.
        ExceptionLayout pageLoadStateView = this.getView() == null ? null : this.getView().findViewById(R.id.page_load_state_view);
        if (pageLoadStateView != null) {
            pageLoadStateView.setLayoutState(ExceptionLayout.State.LOADING);
        }
    }

    @Override
    public void setLoadComplete() {
        ExceptionLayout pageLoadStateView = this.getView() == null ? null : this.getView().findViewById(R.id.page_load_state_view);
        if (pageLoadStateView != null) {
            pageLoadStateView.setLayoutState(ExceptionLayout.State.DATA);
        }
    }

    /**
     * Shows the same empty, no-retry state that finishRefresh uses for a failed refresh.
     */
    public void showEmpty() {
        ExceptionLayout pageLoadStateView = this.getView() == null ? null : this.getView().findViewById(R.id.page_load_state_view);
        if (pageLoadStateView != null) {
            pageLoadStateView.setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY);
        }
    }

    @Override
    public void setError(String errMsg) {
        Intrinsics.checkNotNullParameter(errMsg, StringDecoder.decode(""));
        // The message is only checked for null. The layout shows its NO_NET state without using
        // the text.
        ExceptionLayout pageLoadStateView = this.getView() == null ? null : this.getView().findViewById(R.id.page_load_state_view);
        if (pageLoadStateView != null) {
            pageLoadStateView.setLayoutState(ExceptionLayout.State.NO_NET);
        }
    }

    @Override
    public void onReload() {
        TagTemplateFeedPresenter tagTemplateFeedPresenter = presenter;
        if (tagTemplateFeedPresenter == null) {
            return;
        }
        tagTemplateFeedPresenter.reload();
    }
}
