/*
 * Shows a paged, four-column grid of resources in a RecyclerView, with an ExceptionLayout over it
 * that mirrors the adapter's loading, empty, error and offline states. The adapter comes from
 * outside through bindAdapter, which also installs a state listener whose callbacks drive
 * setLoadState. More items are requested on first showing, on reload, and when a downward scroll
 * reaches the end of the list, unless classify type is 1 or 3 or hasMore was cleared. For classify
 * type 0, the ids of visible AppContext items are reported through DisplayReporter when scrolling
 * stops, when the drawer state changes, after a load, and when the page becomes visible.
 */
package app.studio.base.core.editor.tab.resource;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import sugar.ExceptionLayout;

import app.common.base.ui.view.filter.CategoryProvider;
import app.common.base.ui.view.filter.FilterListener;
import app.util.privilege.PrivilegeChecker;
import app.studio.base.core.editor.R;
import app.sticker.store.AppContext;
import app.cutout.tab2.DisplayReporter;
import app.cutout.tab2.ResourceDisplayManager;
import app.cutout.tab2.LazyFragment;
import app.download.ui.TabResourceRecyclerViewAdapter;
import app.camera.util.FeatureFlags;
import app.util.ToastUtil;

/**
 * Filter values arrive through onFilterChanged and are held until loadData hands them to the
 * adapter.
 */
public final class TabResourceFragment extends LazyFragment implements FilterListener {
    /**
     * Stays 4 until onCreate stores the mapped argument; 0 enables visible-item reporting, 5
     * selects the other background color, and 1 or 3 turn off loading on scroll.
     */
    public int classifyType = 4;
    public TabResourceRecyclerViewAdapter adapter;
    /**
     * Starts true and is only cleared by onLoadFinished through setHasMore; once false,
     * refreshIfNeeded no longer asks the adapter for more.
     */
    public boolean hasMore = true;
    /**
     * Kept so that a state set before the view exists can be applied when onViewCreated replays
     * it.
     */
    public ExceptionLayout.State loadState = ExceptionLayout.State.LOADING;
    public LinearLayoutManager layoutManager;
    /**
     * Both stay -1 until onFilterChanged runs, and loadData passes them on unchanged.
     */
    public int page = -1;
    public int pageSize = -1;
    public String keyword;
    public AppContext category;
    public CategoryProvider categoryProvider;
    public ResourceDisplayManager.DrawerStateChangeListener stateListener;

    /**
     * Null is treated like false; scrollToTop sets it and scrollToTopOnLayout consumes it.
     */
    public Boolean scrollToTopFlag;
    /**
     * Snapshot of the ad-block result, compared in onPageVisible so the list is rebound when the
     * result turns true.
     */
    public boolean privilegeChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        privilegeChecked = PrivilegeChecker.INSTANCE.isAdBlocked();

        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getInt("classify_id");
        }

        Bundle nameArguments = getArguments();
        if (nameArguments != null) {
            nameArguments.getString("classify_name");
        }

        // Missing arguments count as type 0, the reporting type.
        Bundle typeArguments = getArguments();
        int typeValue;
        int mappedType;
        if (typeArguments == null) {
            typeValue = 0;
        } else {
            typeValue = typeArguments.getInt("classify_type");
        }

        // Known types are kept, any other value falls back to 5
        switch (typeValue) {
            case 0:
                mappedType = 0;
                break;
            case 1:
                mappedType = 1;
                break;
            case 2:
                mappedType = 2;
                break;
            case 3:
                mappedType = 3;
                break;
            case 4:
                mappedType = 4;
                break;
            case 6:
                mappedType = 6;
                break;
            case 10:
                mappedType = 10;
                break;
            default:
                mappedType = 5;
                break;
        }

        // For example classify_type 7 becomes 5, 6 stays 6, and no arguments at all gives 0.
        classifyType = mappedType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_layout_v2, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager is reached through getInstance, so the listener is removed here to stop it
        // calling into a fragment without a view; nulling it lets the next onViewCreated register
        // a fresh one.
        ResourceDisplayManager.DrawerStateChangeListener listener = stateListener;
        if (listener != null) {
            ResourceDisplayManager.Companion.getInstance().removeListener(listener);
            stateListener = null;
        }

        // The adapter is set from outside and may outlive this view, so its links back to this
        // fragment are cleared.
        TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter = adapter;
        if (tabResourceRecyclerViewAdapter != null) {
            tabResourceRecyclerViewAdapter.setStateListener(null);
            tabResourceRecyclerViewAdapter.bindFragment(null);
            tabResourceRecyclerViewAdapter.setCallback(null);
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // GridLayoutManager extends LinearLayoutManager, so the field type still gives
        // findFirstVisibleItemPosition and findLastVisibleItemPosition for reporting.
        layoutManager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        // Replays the stored state onto the freshly inflated ExceptionLayout.
        setLoadState(loadState);

        View listRoot = getView();
        RecyclerView recyclerView;
        if (listRoot == null) {
            recyclerView = null;
        } else {
            recyclerView = (RecyclerView) listRoot.findViewById(R.id.recyclerView);
        }

        recyclerView.setLayoutManager(layoutManager);

        // The color is only set when an adapter was bound before the view was created.
        if (classifyType == 5) {
            TabResourceRecyclerViewAdapter currentAdapter = adapter;
            if (currentAdapter != null) {
                currentAdapter.setBackgroundColor("#FF222222");
            }
        } else {
            TabResourceRecyclerViewAdapter currentAdapter = adapter;
            if (currentAdapter != null) {
                currentAdapter.setBackgroundColor("#FFECECEC");
            }
        }

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ResourceScrollListener());
        // With no item animator, changes such as notifyDataSetChanged show without animation.
        recyclerView.setItemAnimator(null);

        View stateRoot = getView();
        ExceptionLayout exceptionLayout;
        if (stateRoot == null) {
            exceptionLayout = null;
        } else {
            exceptionLayout = (ExceptionLayout) stateRoot.findViewById(R.id.resource_exception_layout);
        }

        exceptionLayout.setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
            @Override
            public void onReload() {
                TabResourceFragment.requestLoadMore(TabResourceFragment.this);
            }
        });

        // Applies a scroll to the top that was requested while no view was present.
        scrollToTopOnLayout();

        // Only type 0 listens to drawer changes; the null check keeps a second listener from being
        // added.
        if (isDefaultType() && stateListener == null) {
            ResourceDisplayManager.DrawerStateChangeListener newStateListener = new ResourceDisplayManager.DrawerStateChangeListener() {
                @Override
                public void onDrawerStateChanged(int state) {
                    // isVisibleLoaded comes from LazyFragment and keeps hidden pages from
                    // reporting.
                    if (TabResourceFragment.this.isVisibleLoaded()) {
                        TabResourceFragment.reportOnIdle(TabResourceFragment.this);
                    }
                }
            };
            stateListener = newStateListener;
            ResourceDisplayManager.Companion.getInstance().addListener(newStateListener);
        }
    }

    public final void reportVisibleItems() {
        // Reporting needs type 0 and drawer state 0; the classifyType check repeats isDefaultType.
        if (!isDefaultType() || ResourceDisplayManager.Companion.getInstance().getDrawerState() != 0 || classifyType != 0) {
            return;
        }

        int drawerMode = ResourceDisplayManager.Companion.getInstance().getDrawerMode();
        // Mode 2 never reports; mode 0 is sent as 0 and any other mode as 1.
        if (drawerMode == 2) {
            return;
        }

        LinearLayoutManager manager = layoutManager;
        if (manager == null || adapter == null) {
            return;
        }

        int first = manager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // RecyclerView gives -1 when nothing is visible, which ends the report here.
        if (first < 0 || first > last) {
            return;
        }

        // Stale positions beyond the current item count, as after a data change, skip the report
        // instead of reading past the adapter.
        if (last >= adapter.getItemCount()) {
            return;
        }

        // Comma-separated names of the visible category items
        String itemName = "";
        int count = 0;

        // Walks first to last inclusive; for first 4 and last 7 it visits 4, 5, 6 and 7, and if
        // only two of those are AppContext items with ids a and b it sends "a,b" with count "2".
        if (first <= last) {
            while (true) {
                int index = first++;
                TabResourceRecyclerViewAdapter currentAdapter = adapter;
                Object item = currentAdapter == null ? null : currentAdapter.getItem(index);
                if (item instanceof AppContext) {
                    count++;
                    if (itemName.length() == 0) {
                        itemName = ((AppContext) item).getId();
                    } else {
                        itemName = itemName + "," + ((AppContext) item).getId();
                    }
                }
                if (index == last) {
                    break;
                }
            }
        }

        // The count goes out as a string, and an empty id string is still sent when no visible
        // item is an AppContext.
        DisplayReporter.report(itemName, "cutout_edit_page", drawerMode == 0 ? 0 : 1, String.valueOf(count));
    }

    public final void refreshIfNeeded() {
        // Called from the end-of-list scroll check, so a finished list stops requesting pages.
        if (hasMore) {
            dispatchLoadMore();
        }
    }

    public final void scrollToTopOnLayout() {
        // The flag is reset before the listener is added, so repeated calls register at most one
        // listener per request.
        if (!Boolean.TRUE.equals(scrollToTopFlag)) {
            return;
        }

        scrollToTopFlag = Boolean.FALSE;
        View rootView = getView();
        ViewTreeObserver observer = ((RecyclerView) (rootView == null ? null : rootView.findViewById(R.id.recyclerView))).getViewTreeObserver();
        // Waits for a layout with positive measured height before scrolling to 0; layouts with
        // zero height leave the listener in place to try again.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = getView();
                RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.recyclerView));
                if (recyclerView == null) {
                    return;
                }

                View measureRoot = getView();
                RecyclerView measuredList = (RecyclerView) (measureRoot == null ? null : measureRoot.findViewById(R.id.recyclerView));
                if (measuredList.getMeasuredHeight() <= 0) {
                    return;
                }

                LinearLayoutManager layoutManager = TabResourceFragment.getLayoutManager(TabResourceFragment.this);
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(0);
                }

                // Both branches remove this same listener; FeatureFlags.enabled only picks between
                // removeOnGlobalLayoutListener and the older removeGlobalOnLayoutListener.
                if (FeatureFlags.enabled) {
                    View listenerRoot = getView();
                    RecyclerView observedList = (RecyclerView) (listenerRoot == null ? null : listenerRoot.findViewById(R.id.recyclerView));
                    observedList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    View listenerRoot = getView();
                    RecyclerView observedList = (RecyclerView) (listenerRoot == null ? null : listenerRoot.findViewById(R.id.recyclerView));
                    observedList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public final void dispatchLoadMore() {
        TabResourceRecyclerViewAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.loadMore();
        }
    }

    /**
     * The adapter is stored even when null, and bindFragment runs only when load is true. It must
     * be called before onViewCreated for the list to receive this adapter, since onViewCreated
     * reads the field.
     */
    public final void bindAdapter(boolean load, TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter) {
        adapter = tabResourceRecyclerViewAdapter;
        if (load && tabResourceRecyclerViewAdapter != null) {
            tabResourceRecyclerViewAdapter.bindFragment(this);
        }

        TabResourceRecyclerViewAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.setStateListener(new TabResourceRecyclerViewAdapter.FragmentStateListener() {
                @Override
                public void onEmpty() {
                    setLoadState(ExceptionLayout.State.EMPTY);
                }

                @Override
                public void onNoNet() {
                    setLoadState(ExceptionLayout.State.NO_NET);
                }

                // With data already shown the list stays visible and only a toast reports the
                // failure; isAdded guards getContext for callbacks that arrive after detaching.
                @Override
                public void onNoNetWithData() {
                    setLoadState(ExceptionLayout.State.DATA);
                    if (isAdded()) {
                        Context context = getContext();
                        ToastUtil.show(context, R.string.no_network);
                    }
                }

                @Override
                public void onError() {
                    setLoadState(ExceptionLayout.State.ERROR);
                }

                @Override
                public void onLoadFailed() {
                    setLoadState(ExceptionLayout.State.DATA);
                    if (isAdded()) {
                        Context context = getContext();
                        ToastUtil.show(context, R.string.store_load_failed);
                    }
                }

                @Override
                public void onFirstPageStart() {
                    setLoadState(ExceptionLayout.State.LOADING);
                }

                // The report is posted so it runs after the list has laid out the new items and
                // visible positions match them.
                @Override
                public void onLoadSuccess() {
                    setLoadState(ExceptionLayout.State.DATA);
                    if (isVisibleLoaded()) {
                        View view = getView();
                        RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.recyclerView));
                        if (recyclerView != null) {
                            recyclerView.post(() -> reloadAfterLayout(TabResourceFragment.this));
                        }
                    }
                }

                // Clearing hasMore here is what stops further end-of-list requests.
                @Override
                public void onLoadFinished() {
                    setHasMore(TabResourceFragment.this, false);
                    setLoadState(ExceptionLayout.State.DATA);
                }
            });
        }
    }

    // the page's first showing asks its list for the first page (as the cutout tab's page does)
    @Override
    public void initOnce() {
        dispatchLoadMore();
    }

    public final boolean isDefaultType() {
        return classifyType == 0;
    }

    public void onPageVisible() {
        TabResourceRecyclerViewAdapter currentAdapter = adapter;
        // Visible items are reported only when the adapter has items, posted to run after pending
        // layout.
        int itemCount = (currentAdapter == null ? 0 : currentAdapter.getItemCount());
        if (itemCount > 0) {
            View view = getView();
            RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.recyclerView));
            recyclerView.post(() -> reportOnPost(TabResourceFragment.this));
        }

        // When ad blocking became true since the last check, every item is rebound; the snapshot
        // is then refreshed so this repeats only after another change.
        if (!privilegeChecked && PrivilegeChecker.INSTANCE.isAdBlocked()) {
            RecyclerView.Adapter tempAdapter = adapter;
            if (tempAdapter != null) {
                tempAdapter.notifyDataSetChanged();
            }
            privilegeChecked = PrivilegeChecker.INSTANCE.isAdBlocked();
        }
    }

    /**
     * Until onFilterChanged runs, the adapter gets page and pageSize of -1 and null keyword and
     * category.
     */
    public final void loadData() {
        TabResourceRecyclerViewAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.loadData(page, pageSize, keyword, category);
        }
    }

    public final void scrollToTop() {
        // When a view exists the list scrolls at once, but the flag stays set, so the next
        // onViewCreated scrolls to the top again once laid out.
        scrollToTopFlag = Boolean.TRUE;
        View view = getView();
        RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.recyclerView));
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public final void setCategoryProvider(CategoryProvider provider) {
        categoryProvider = provider;
    }

    @Override
    public void onFilterChanged(int page, int pageSize, String keyword, AppContext category) {
        this.page = page;
        this.pageSize = pageSize;
        // A null keyword throws here after page and pageSize have already been stored.
        Objects.requireNonNull(keyword);
        this.keyword = keyword;
        this.category = category;

        CategoryProvider provider = categoryProvider;
        // Forwards the category only when setCategoryProvider was called.
        if (provider != null) {
            provider.setCategory(category);
        }
    }

    public final void setLoadState(ExceptionLayout.State state) {
        loadState = state;
        View view = getView();
        // With no view the state is only stored, and onViewCreated applies it later.
        ExceptionLayout layout = (ExceptionLayout) (view == null ? null : view.findViewById(R.id.resource_exception_layout));
        if (layout != null) {
            layout.setLayoutState(state);
        }
    }

    @Override
    public void onReload() {
        dispatchLoadMore();
    }

    /**
     * Reports visible items when scrolling stops and asks for more when a downward scroll reaches
     * the end.
     */
    public final class ResourceScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                TabResourceFragment.reportOnIdle(TabResourceFragment.this);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0) {
                // The end is reached when extent plus offset covers the range, e.g. extent 800 and
                // offset 1200 against range 2000; upward scrolls never load.
                int visibleTop = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                int totalHeight = recyclerView.computeVerticalScrollRange();
                if (visibleTop >= totalHeight && TabResourceFragment.getClassifyType(TabResourceFragment.this) != 1 && TabResourceFragment.getClassifyType(TabResourceFragment.this) != 3) {
                    TabResourceFragment.refreshOnScroll(TabResourceFragment.this);
                }
            }
        }
    }

    /**
     * These static helpers forward to instance methods and fields and are what the inner listener
     * classes and lambdas call.
     */
    public static final void reportOnPost(TabResourceFragment fragment) {
        fragment.reportVisibleItems();
    }

    private static final void reloadAfterLayout(TabResourceFragment fragment) {
        TabResourceFragment.reportOnIdle(fragment);
    }

    public static final void requestLoadMore(TabResourceFragment fragment) {
        fragment.dispatchLoadMore();
    }

    public static final void setHasMore(TabResourceFragment fragment, boolean value) {
        fragment.hasMore = value;
    }

    public static final void reportOnIdle(TabResourceFragment fragment) {
        fragment.reportVisibleItems();
    }

    public static final void refreshOnScroll(TabResourceFragment fragment) {
        fragment.refreshIfNeeded();
    }

    /**
     * Returns the field, which is null before onViewCreated, so the layout listener checks it
     * before scrolling.
     */
    public static final LinearLayoutManager getLayoutManager(TabResourceFragment fragment) {
        return fragment.layoutManager;
    }

    public static final int getClassifyType(TabResourceFragment fragment) {
        return fragment.classifyType;
    }
}
