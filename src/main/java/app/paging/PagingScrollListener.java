/*
 * Triggers load-more on a PagingAdapter from RecyclerView scrolling. onScrolled records the last
 * completely visible position for the current layout manager, and onScrollStateChanged compares it
 * with the item count when scrolling stops. If the adapter allows it, the listener switches it to
 * LOADING and invokes its load-more callback. The adapter is held weakly, so once it is collected
 * no load is requested.
 */
package app.paging;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final WeakReference<PagingAdapter<?>> adapterRef;

    /**
     * Reused buffer sized to the staggered grid's span count, holding one last-visible position
     * per span.
     */
    public int[] lastPositions;
    /**
     * Updated on every onScrolled call and read when the scroll state changes.
     */
    public int lastVisiblePosition;

    public PagingScrollListener(PagingAdapter<?> adapter) {
        super();
        adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // With 20 items the end check passes once the last completely visible position is 18 or 19
        // and more than one child is laid out.
        int visibleCount = layoutManager.getChildCount();
        int totalCount = layoutManager.getItemCount();
        // When scrolling stops near the end of the list, request the next page
        if (newState == 0 && visibleCount > 1 && lastVisiblePosition >= totalCount - 2) {
            PagingAdapter<?> adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            // Only a completed, failed or, when allowed, empty previous load may start a new one;
            // setting LOADING first stops later idle events from firing duplicate requests while
            // that load runs.
            if (adapter.getLoadState() == LoadState.COMPLETE
                    || adapter.getLoadState() == LoadState.NET_ERROR
                    || (adapter.isReloadOnNoData() && adapter.getLoadState() == LoadState.NO_DATA)) {
                adapter.setLoadState(LoadState.LOADING);
                Function0<?> listener = adapter.getOnLoadMore();
                if (listener != null) {
                    listener.invoke();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (lastPositions == null) {
                lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            }
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(lastPositions);
            lastPositions = positions;
            lastVisiblePosition = findMax(positions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else {
            // Any other layout manager makes the first scroll event throw.
            throw new RuntimeException("Unsupported LayoutManager.");
        }
    }

    /**
     * Returns the largest entry, so {7, 9, 8} gives 9; null gives 0.
     */
    public final int findMax(int[] lastPositions) {
        if (lastPositions == null) {
            return 0;
        } else {
            int max = lastPositions[0];
            int size = lastPositions.length;

            for(int i = 1; i < size; ++i) {
                if (lastPositions[i] > max) {
                    max = lastPositions[i];
                }
            }

            return max;
        }
    }
}
