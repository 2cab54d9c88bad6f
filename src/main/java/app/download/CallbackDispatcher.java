/*
 * Routes list and download events to the adapter stored in a map under a tab position, and does
 * nothing when no adapter is registered there. Every method follows the same path: check the
 * non-null arguments, read the shared adapters map, look up the position, then forward the call
 * without the position. The map is public and owned by the caller, so adapters added or removed
 * later are seen by the next dispatch. release detaches each adapter's callback but leaves the map
 * in place.
 */
package app.download;

import app.sticker.store.AdManager;
import app.sticker.store.AppContext;
import com.liulishuo.filedownloader.BaseDownloadTask;
import app.download.ui.TabResourceRecyclerViewAdapter;
import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards download events to the adapter registered for a tab position.
 */
public final class CallbackDispatcher {
    /**
     * Keyed by tab position. The field is public and can be reassigned, which is why every method
     * checks it for null again instead of relying on the constructor's check.
     */
    public HashMap<Integer, TabResourceRecyclerViewAdapter> adapters;

    public CallbackDispatcher(HashMap<Integer, TabResourceRecyclerViewAdapter> map) {
        // Rejects a null map at construction with an exception naming the parameter. The map is
        // kept by reference, not copied.
        Intrinsics.checkParameterIsNotNull(map, "map");
        this.adapters = map;
    }

    public void onError(int position, String stickerId, BaseDownloadTask error) {
        TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter;
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(error, "error");
        HashMap<Integer, TabResourceRecyclerViewAdapter> hashMap = this.adapters;
        // The int position is boxed to look up the key. A missing key or a null map silently drops
        // the error, so events for tabs without an adapter are lost rather than queued.
        if (hashMap != null && (tabResourceRecyclerViewAdapter = hashMap.get(Integer.valueOf(position))) != null) {
            tabResourceRecyclerViewAdapter.onError(stickerId, error);
        }
    }

    public void updateProgress(int position, String stickerId, int progress) {
        TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter;
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        HashMap<Integer, TabResourceRecyclerViewAdapter> hashMap = this.adapters;
        if (hashMap != null && (tabResourceRecyclerViewAdapter = hashMap.get(Integer.valueOf(position))) != null) {
            // Progress goes to the adapter as given; no range check happens here.
            tabResourceRecyclerViewAdapter.updateProgress(stickerId, progress);
        }
    }

    public void setItems(int position, List<? extends AppContext> wordicsList, boolean isNextPage) {
        TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter;
        Intrinsics.checkParameterIsNotNull(wordicsList, "wordicsList");
        HashMap<Integer, TabResourceRecyclerViewAdapter> hashMap = this.adapters;
        if (hashMap != null && (tabResourceRecyclerViewAdapter = hashMap.get(Integer.valueOf(position))) != null) {
            // isNextPage is passed through unchanged; this class keeps no paging state.
            tabResourceRecyclerViewAdapter.setItems(wordicsList, isNextPage);
        }
    }

    public void onFileReady(int position, String stickerId, String filePath) {
        TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter;
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        HashMap<Integer, TabResourceRecyclerViewAdapter> hashMap = this.adapters;
        if (hashMap != null && (tabResourceRecyclerViewAdapter = hashMap.get(Integer.valueOf(position))) != null) {
            tabResourceRecyclerViewAdapter.onFileReady(stickerId, filePath);
        }
    }

    /**
     * Takes a boxed Integer and passes it straight to get, so null matches only an adapter stored
     * under a null key; the same holds for loadMore and refreshAdapter.
     */
    public void showLoadMore(Integer position) {
        TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter;
        HashMap<Integer, TabResourceRecyclerViewAdapter> hashMap = this.adapters;
        if (hashMap != null && (tabResourceRecyclerViewAdapter = hashMap.get(position)) != null) {
            tabResourceRecyclerViewAdapter.showLoadMoreState();
        }
    }

    public void loadMore(Integer position) {
        TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter;
        HashMap<Integer, TabResourceRecyclerViewAdapter> hashMap = this.adapters;
        if (hashMap != null && (tabResourceRecyclerViewAdapter = hashMap.get(position)) != null) {
            tabResourceRecyclerViewAdapter.loadMore();
        }
    }

    public void refreshAdapter(Integer position) {
        TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter;
        HashMap<Integer, TabResourceRecyclerViewAdapter> hashMap = this.adapters;
        if (hashMap != null && (tabResourceRecyclerViewAdapter = hashMap.get(position)) != null) {
            tabResourceRecyclerViewAdapter.refresh();
        }
    }

    public void setStickerTopics(int position, List<AdManager> stickerTopicsList, boolean append, boolean hasNext) {
        TabResourceRecyclerViewAdapter tabResourceRecyclerViewAdapter;
        Intrinsics.checkParameterIsNotNull(stickerTopicsList, "stickerTopicsList");
        HashMap<Integer, TabResourceRecyclerViewAdapter> hashMap = this.adapters;
        if (hashMap != null && (tabResourceRecyclerViewAdapter = hashMap.get(Integer.valueOf(position))) != null) {
            // The append and hasNext flags are forwarded to updateTopics in the same order.
            tabResourceRecyclerViewAdapter.updateTopics(stickerTopicsList, append, hasNext);
        }
    }

    /** The category's list failed to load. */
    public void showError(int position) {
        // Same lookup as above, written as a conditional; position is autoboxed for the map key.
        TabResourceRecyclerViewAdapter adapter = adapters == null ? null : adapters.get(position);
        if (adapter != null) {
            adapter.showError();
        }
    }

    /** The category has nothing. */
    public void showEmpty(int position) {
        TabResourceRecyclerViewAdapter adapter = adapters == null ? null : adapters.get(position);
        if (adapter != null) {
            adapter.showEmpty();
        }
    }

    /** The category's list could not be asked for: no network. */
    public void showNoNetwork(int position) {
        TabResourceRecyclerViewAdapter adapter = adapters == null ? null : adapters.get(position);
        if (adapter != null) {
            adapter.showNoNetwork();
        }
    }

    /** The panel goes: its lists no longer call it back. */
    public void release() {
        if (adapters != null) {
            // Each adapter's callback is cleared, but the map keeps its entries, so dispatch calls
            // made after release still reach the adapters.
            for (TabResourceRecyclerViewAdapter adapter : adapters.values()) {
                adapter.setCallback(null);
            }
        }
    }
}
