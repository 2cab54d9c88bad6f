/*
 * Shows one classification's resources in a grid and drives paging, empty/error states and
 * exposure reporting from the adapter's events. setTabAdapter installs a listener that turns
 * adapter load events into ExceptionLayout states. onCreate settles classifyType, and
 * onViewCreated uses it to choose the exception height and span count and to wire the list, scroll
 * listener, bottom spacing and reload button. Scrolling to the bottom asks the adapter for more,
 * and an idle list reports visible AppContext ids. Only type 0 also listens to the
 * ResourceDisplayManager drawer; setTabAdapter must run before onViewCreated for the adapter to
 * receive the layout manager.
 */
package app.cutout.tab2;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.util.FeatureFlags;
import app.sticker.store.AppContext;
import app.cutout.R;
import app.download.ui.TabResourceRecyclerViewAdapter;
import app.media.util.DisplayUtil;
import app.util.ToastUtil;
import app.util.privilege.PrivilegeChecker;
import sugar.ExceptionLayout;

import kotlin.jvm.internal.Intrinsics;

public final class CutoutTabFragment extends LazyFragment {
  /**
   * Normalized in onCreate; it selects the exception height, the span count, whether scrolling
   * loads more and whether exposures are reported.
   */
  public int classifyType;
  /**
   * Cleared by the adapter's onLoadFinished; after that, reaching the bottom no longer calls
   * refreshAdapter.
   */
  public boolean loadMoreEnabled;
  /**
   * Set only through setTabAdapter; every use checks it for null.
   */
  public TabResourceRecyclerViewAdapter tabAdapter;
  public GridLayoutManager gridLayoutManager;
  /**
   * Last state passed to updateState, kept so onViewCreated can show it once the exception layout
   * exists.
   */
  public ExceptionLayout.State state;
  /**
   * Created and registered only for the cutout tab (type 0), and removed from the singleton
   * manager in onDestroyView.
   */
  public ResourceDisplayManager.DrawerStateChangeListener dataObserver;
  /**
   * Null counts as false; requestScrollToTop sets it and scrollToTopOnLayout consumes it.
   */
  public Boolean scrollToTopPending;
  /**
   * Latches true once the ad-blocked privilege has been seen, so loadData stops checking it.
   */
  public boolean hasRefreshed;

  /**
   * Creates a new instance.
   */
  public CutoutTabFragment( ) {
    classifyType = 4;
    loadMoreEnabled = true;
    state = ExceptionLayout.State.LOADING;
  }

  @Override
  public void onCreate( final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Seeding from the current privilege means a fragment created with the privilege already
    // granted never does the one-off redraw in loadData.
    hasRefreshed = PrivilegeChecker.INSTANCE.isAdBlocked();
    final Bundle idArguments = getArguments();
    if (idArguments != null) {
      idArguments.getInt("classify_id");
    }
    final Bundle nameArguments = getArguments();
    if (nameArguments != null) {
      nameArguments.getString("classify_name");
    }
    final Bundle typeArguments = getArguments();
    // Missing arguments or a missing key give 0, which makes this the cutout tab.
    final int type = typeArguments == null ? 0 : typeArguments.getInt("classify_type");
    // Known types are kept as they are, any other type becomes 5
    classifyType = type != 0
        ? type != 1 ? type != 2 ? type != 3 ? type != 4 ? type != 6 ? type != 10 ? 5 : 10 : 6 : 4 : 3 : 2 : 1 : 0;
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_tab_layout, container, false);
  }

  @Override
  public void onDestroyView( ) {
    super.onDestroyView();
    // The manager is a singleton, so the listener is removed to stop drawer changes from calling
    // into a fragment without a view.
    final ResourceDisplayManager.DrawerStateChangeListener observer = dataObserver;
    if (observer != null) {
      final ResourceDisplayManager manager = ResourceDisplayManager.Companion.getInstance();
      manager.removeListener(observer);
    }
  }

  @Override
  public void onViewCreated(
      final View view,
      final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // The height is written into the existing layout params before the first layout pass, so it
    // applies without another request.
    if (classifyType == 0) {
      ((ExceptionLayout) getView().findViewById(R.id.resource_exception_layout)).getLayoutParams().height =
          getResources().getDimensionPixelSize(R.dimen.exception_cutout_tab_height);
    } else {
      ((ExceptionLayout) getView().findViewById(R.id.resource_exception_layout)).getLayoutParams().height =
          getResources().getDimensionPixelSize(R.dimen.exception_sticker_tab_height);
    }
    final int spanCount;
    final int type = classifyType;
    // Types 0 to 3 use 3 columns, 4 and 6 use 4, 10 uses 4 with placeholders turned on, and
    // anything else (5 after onCreate) uses 3; type 6 therefore gives 4 columns.
    if (type != 0
        && type != 1
        && type != 2
        && type != 3) {
      if (type != 4
          && type != 6) {
        if (type == 10) {
          spanCount = 4;
          final TabResourceRecyclerViewAdapter adapter = tabAdapter;
          if (adapter != null) {
            // Placeholders are enabled only if the adapter was set before the view was created.
            adapter.setPlaceholderEnabled(true);
          }
        } else {
          spanCount = 3;
        }
      } else {
        spanCount = 4;
      }
    } else {
      spanCount = 3;
    }
    // A new manager is made for each view, so it is also passed to the adapter again.
    gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
    final TabResourceRecyclerViewAdapter adapter = tabAdapter;
    if (adapter != null) {
      final GridLayoutManager manager = gridLayoutManager;
      if (manager != null) {
        adapter.attachLayoutManager(manager);
      }
    }
    // Any state set before the view existed was only stored; this shows it now.
    updateState(state);
    final RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
    final GridLayoutManager manager = gridLayoutManager;
    if (manager != null) {
      recyclerView.setLayoutManager(manager);
    }
    recyclerView.setAdapter(tabAdapter);
    recyclerView.addOnScrollListener(new LoadMoreScrollListener());
    recyclerView.setItemAnimator(null);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(
          final Rect outRect,
          final View view,
          final RecyclerView parent,
          final RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Only the child at the adapter's last position gets a 16dp bottom inset, which leaves
        // room under the final row.
        final int position = parent.getChildAdapterPosition(view);
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        final Integer itemCount;
        if (adapter == null) {
          itemCount = null;
        } else {
          itemCount = adapter.getItemCount();
        }
        if (itemCount == null) {
          return;
        }
        if (position == itemCount.intValue() - 1) {
          outRect.bottom = DisplayUtil.dp2px(requireContext(), 16f);
        }
      }
    });
    ((ExceptionLayout) getView().findViewById(R.id.resource_exception_layout)).setReloadOnclickListener(
        new ExceptionLayout.ReloadListener() {
      @Override
      public void onReload( ) {
        CutoutTabFragment.this.refreshAdapter();
      }
    });
    // Honors a scroll-to-top requested while this view did not exist.
    scrollToTopOnLayout();
    // The drawer listener reports exposures only while the fragment is visible and loaded.
    if (isCutoutTab()) {
      if (this.dataObserver == null) {
        this.dataObserver = new ResourceDisplayManager.DrawerStateChangeListener() {
          @Override
          public void onDrawerStateChanged(final int status) {
            if (CutoutTabFragment.this.isVisibleLoaded()) {
              CutoutTabFragment.this.reportVisibleItems();
            }
          }
        };
        final ResourceDisplayManager displayManager = ResourceDisplayManager.Companion.getInstance();
        ResourceDisplayManager.DrawerStateChangeListener observer = dataObserver;
        Intrinsics.checkNotNull(observer);
        displayManager.addListener(observer);
      }
    }
  }

  public final boolean isCutoutTab( ) {
    return classifyType == 0;
  }

  public final void scrollToTopOnLayout( ) {
    // areEqual treats a null flag as not pending.
    if (Intrinsics.areEqual(scrollToTopPending, Boolean.TRUE)) {
      scrollToTopPending = Boolean.FALSE;
      ((RecyclerView) getView().findViewById(R.id.recyclerView)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout( ) {
          if (getView() == null || getView().findViewById(R.id.recyclerView) == null) {
            return;
          }
          // Passes with zero height are skipped and the listener stays registered; it removes
          // itself only after the first scroll on a measured list.
          if (getView().findViewById(R.id.recyclerView).getMeasuredHeight() > 0) {
            LinearLayoutManager manager = getGridLayoutManager(CutoutTabFragment.this);
            if (manager != null) {
              manager.scrollToPosition(0);
            }
            // Both branches remove this same listener; the flag only picks which removal method is
            // called.
            if (FeatureFlags.enabled) {
              ((RecyclerView) getView().findViewById(R.id.recyclerView)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
              ((RecyclerView) getView().findViewById(R.id.recyclerView)).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
          }
        }
      });
    }
  }

  public final void reportVisibleItems( ) {
    if (!this.isCutoutTab()) {
      return;
    }
    // Reporting needs drawer state 0 and the cutout type; drawer mode 2 then skips it, mode 0 is
    // sent as 0 and every other mode as 1.
    final boolean canReport = ResourceDisplayManager.Companion.getInstance().getDrawerState() == 0 && classifyType == 0;
    if (!canReport) {
      return;
    }
    final int drawerMode = ResourceDisplayManager.Companion.getInstance().getDrawerMode();
    if (drawerMode == 2) {
      return;
    }
    final LinearLayoutManager manager = gridLayoutManager;
    if (manager == null) {
      return;
    }
    if (tabAdapter == null) {
      return;
    }
    Intrinsics.checkNotNull(manager);
    final int firstPosition = manager.findFirstVisibleItemPosition();
    final GridLayoutManager gridManager = gridLayoutManager;
    Intrinsics.checkNotNull(gridManager);
    final int lastPosition = gridManager.findLastVisibleItemPosition();
    // Aborts on no visible item (negative first position), an inverted range, or a last position
    // past the adapter's count.
    if (firstPosition < 0) {
      return;
    }
    if (firstPosition > lastPosition) {
      return;
    }
    final TabResourceRecyclerViewAdapter adapter = tabAdapter;
    Intrinsics.checkNotNull(adapter);
    if (lastPosition >= adapter.getItemCount()) {
      return;
    }
    // Walks the inclusive visible range and counts only AppContext items, joining their ids with
    // commas; positions 3 to 5 holding ids a, a non-AppContext item and b give "a,b" and count 2.
    int exposureCount = 0;
    String resourceIds = "";
    if (firstPosition <= lastPosition) {
      int i = firstPosition;
      do {
        final TabResourceRecyclerViewAdapter currentAdapter = tabAdapter;
        final Object item;
        if (currentAdapter == null) {
          item = null;
        } else {
          item = currentAdapter.getItem(i);
        }
        if (item instanceof AppContext) {
          exposureCount++;
          if (resourceIds.length() == 0) {
            resourceIds = ((AppContext)item).getId();
          } else {
            resourceIds = resourceIds + ',' + ((AppContext)item).getId();
          }
        }
        if (i == lastPosition) {
          break;
        }
        i++;
      } while (true);
    }
    final String elementId = "cutout_edit_page";
    final String countText = String.valueOf(exposureCount);
    DisplayReporter.report(resourceIds, elementId, drawerMode == 0 ? 0 : 1, countText);
  }

  /**
   * Bottom-of-list loading goes through the same refreshAdapter call that reload and initOnce use.
   */
  public final void loadMoreIfEnabled( ) {
    if (loadMoreEnabled) {
      refreshAdapter();
    }
  }

  /**
   * Static entry point used by a posted Runnable in setTabAdapter.
   */
  public static final void reportVisibleStatic(final CutoutTabFragment fragment) {
    fragment.reportVisibleItems();
  }

  /**
   * Same as reportVisibleStatic, but rejects a null fragment first; used by loadData's posted
   * Runnable.
   */
  public static final void postReportVisibleItems(final CutoutTabFragment fragment) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    fragment.reportVisibleItems();
  }

  public static final GridLayoutManager getGridLayoutManager(final CutoutTabFragment fragment) {
    return fragment.gridLayoutManager;
  }

  /**
   * Lets the adapter listener turn off paging after onLoadFinished.
   */
  public static final void setLoadMoreEnabled(final CutoutTabFragment fragment, final boolean enabled) {
    fragment.loadMoreEnabled = enabled;
  }

  @Override
  public void loadData( ) {
    final TabResourceRecyclerViewAdapter adapter = tabAdapter;
    final int count;
    if (adapter == null) {
      count = 0;
    } else {
      count = adapter.getItemCount();
    }
    if (count > 0) {
      ((RecyclerView) getView().findViewById(R.id.recyclerView)).post(new Runnable() {
        @Override
        public void run( ) {
          postReportVisibleItems(CutoutTabFragment.this);
        }
      });
    }
    if (hasRefreshed) {
      return;
    }
    if (PrivilegeChecker.INSTANCE.isAdBlocked()) {
      final TabResourceRecyclerViewAdapter currentAdapter = tabAdapter;
      if (currentAdapter != null) {
        currentAdapter.notifyDataSetChanged();
      }
      hasRefreshed = PrivilegeChecker.INSTANCE.isAdBlocked();
    }
  }

  @Override
  public void initOnce( ) {
    // The first page is requested through the adapter's refresh.
    this.refreshAdapter();
  }

  public final void requestScrollToTop( ) {
    // The flag stays set until a later onViewCreated reaches scrollToTopOnLayout, so a view
    // created afterwards also starts at the top.
    scrollToTopPending = Boolean.TRUE;
    final View view = getView();
    final RecyclerView recyclerView = view == null ? null : view.findViewById(R.id.recyclerView);
    if (recyclerView != null) {
      recyclerView.scrollToPosition(0);
    }
  }

  public final void refreshAdapter( ) {
    final TabResourceRecyclerViewAdapter adapter = tabAdapter;
    if (adapter != null) {
      adapter.refresh();
    }
  }

  /**
   * Always stores the state and pushes it to the layout only when a view exists.
   */
  public final void updateState(final ExceptionLayout.State state) {
    Intrinsics.checkNotNullParameter(state, "state");
    this.state = state;
    final View view = getView();
    final ExceptionLayout exceptionLayout = view == null ? null : view.findViewById(R.id.resource_exception_layout);
    if (exceptionLayout != null) {
      exceptionLayout.setLayoutState(state);
    }
  }

  public final void setTabAdapter(final TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter) {
    Intrinsics.checkNotNullParameter(tabResourceRecyclerViewAdapter, "tabResourceRecyclerViewAdapter");
    tabAdapter = tabResourceRecyclerViewAdapter;
    if (tabResourceRecyclerViewAdapter != null) {
      // Empty, error and no-network states replace the list; load failures and no network with
      // data keep DATA and toast only while the fragment is attached.
      tabResourceRecyclerViewAdapter.setStateListener(new TabResourceRecyclerViewAdapter.FragmentStateListener() {
        @Override
        public void onEmpty( ) {
          CutoutTabFragment.this.updateState(ExceptionLayout.State.EMPTY);
        }

        @Override
        public void onError( ) {
          CutoutTabFragment.this.updateState(ExceptionLayout.State.ERROR);
        }

        @Override
        public void onFirstPageStart( ) {
          CutoutTabFragment.this.updateState(ExceptionLayout.State.LOADING);
        }

        @Override
        public void onLoadSuccess( ) {
          CutoutTabFragment.this.updateState(ExceptionLayout.State.DATA);
          // The report is posted so visible positions are read after the new items are laid out.
          if (CutoutTabFragment.this.isVisibleLoaded()) {
            final View view = CutoutTabFragment.this.getView();
            final RecyclerView recyclerView = view == null ? null : view.findViewById(R.id.recyclerView);
            if (recyclerView != null) {
              recyclerView.post(new Runnable() {
                @Override
                public void run( ) {
                  reportVisibleStatic(CutoutTabFragment.this);
                }
              });
            }
          }
        }

        @Override
        public void onLoadFailed( ) {
          CutoutTabFragment.this.updateState(ExceptionLayout.State.DATA);
          if (CutoutTabFragment.this.isAdded()) {
            ToastUtil.show(CutoutTabFragment.this.getContext(), R.string.store_load_failed);
          }
        }

        @Override
        public void onNoNet( ) {
          CutoutTabFragment.this.updateState(ExceptionLayout.State.NO_NET);
        }

        @Override
        public void onNoNetWithData( ) {
          CutoutTabFragment.this.updateState(ExceptionLayout.State.DATA);
          if (CutoutTabFragment.this.isAdded()) {
            ToastUtil.show(CutoutTabFragment.this.getContext(), R.string.no_network);
          }
        }

        @Override
        public void onLoadFinished( ) {
          // Marks the end of paging so further bottom scrolls stop requesting more.
          CutoutTabFragment.setLoadMoreEnabled(CutoutTabFragment.this, false);
          CutoutTabFragment.this.updateState(ExceptionLayout.State.DATA);
        }
      });
    }
  }

  /**
   * Reports exposures when scrolling stops and asks for more items when a downward scroll reaches
   * the end.
   */
  public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(
        final RecyclerView recyclerView,
        final int newState) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      super.onScrollStateChanged(recyclerView, newState);
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        CutoutTabFragment.this.reportVisibleItems();
      }
    }

    @Override
    public void onScrolled(
        final RecyclerView recyclerView,
        final int dx,
        final int dy) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      super.onScrolled(recyclerView, dx, dy);
      // Extent plus offset reaching the range means the bottom is visible, e.g. range 2000, extent
      // 800 and offset 1200 triggers; types 1 and 3 never load more.
      if (dy > 0 && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
        if (classifyType != 1
            && classifyType != 3) {
          CutoutTabFragment.this.loadMoreIfEnabled();
        }
      }
    }
  }
}
