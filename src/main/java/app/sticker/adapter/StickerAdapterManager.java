/*
 * Routes sticker topic and Wordics updates to the matching ResourceRecyclerViewAdapter, held in a
 * SparseArray keyed by an int, and clears those adapters' listeners on release. Each update method
 * looks up the adapter for the given key and forwards the call. When no adapter is registered for
 * that key, the call silently does nothing. The map is supplied by the caller and kept by
 * reference, so adapters added or removed outside this class are seen here.
 */
package app.sticker.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.common.core.Callback2;
import com.filter.camera.lite.store.adapter.model.ResourceRecyclerViewAdapter;
import com.filter.camera.lite.store.data.entity.topic.StickerTopic;
import com.filter.camera.lite.store.data.entity.topic.WordicsItem;

public final class StickerAdapterManager {
    /**
     * Owned by the caller; this class only reads entries and never adds or removes them.
     */
    @NonNull
    public final SparseArray<ResourceRecyclerViewAdapter> mResourceRecyclerViewAdapterMap;

    public StickerAdapterManager(@NonNull SparseArray<ResourceRecyclerViewAdapter> mResourceRecyclerViewAdapterMap) {
        Intrinsics.checkParameterIsNotNull(mResourceRecyclerViewAdapterMap, "mResourceRecyclerViewAdapterMap");
        this.mResourceRecyclerViewAdapterMap = mResourceRecyclerViewAdapterMap;
    }

    /**
     * Sets each adapter's click, download and load-more listeners to null. The entries stay in the
     * map, so the update methods can still reach the adapters afterwards.
     */
    public final void release() {
        SparseArray<ResourceRecyclerViewAdapter> adapterMap = this.mResourceRecyclerViewAdapterMap;
        int size = adapterMap.size();
        // Detach the listeners from every adapter
        if (size > 0) {
            int i = 0;
            // The do-while relies on the size check above; with an empty map, its body would index
            // past the end.
            do {
                int index = i;
                i++;
                adapterMap.keyAt(index);
                ResourceRecyclerViewAdapter it = adapterMap.valueAt(index);

                // Assumes every stored value is non-null; a null entry would throw here.
                it.setOnItemClickListener(null);
                it.setOnDownloadListener(null);
                it.setOnLoadMoreListener(null);
            } while (i < size);
        }
    }

    public void setStickerTopics(int position,
                                 @NonNull List<StickerTopic> stickerTopicsList, boolean notifyChanged, boolean reset) {
        Intrinsics.checkParameterIsNotNull(stickerTopicsList, "stickerTopicsList");
        // SparseArray.get returns null for an unknown key, so updates for a position that has no
        // adapter are dropped.
        ResourceRecyclerViewAdapter adapter = mResourceRecyclerViewAdapterMap.get(position);
        if (adapter != null) {
            adapter.setStickerTopicsList(stickerTopicsList, notifyChanged);
        }
    }

    public void updateStickerProgress(int position, @NonNull String stickerId, int progress) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        ResourceRecyclerViewAdapter adapter = mResourceRecyclerViewAdapterMap.get(position);
        if (adapter != null) {
            // progress is passed through as given, with no range check in this class.
            adapter.updateProgress(stickerId, progress);
        }
    }

    public void updateFilePath(int position, @NonNull String stickerId, @NonNull String filePath) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        ResourceRecyclerViewAdapter adapter = mResourceRecyclerViewAdapterMap.get(position);
        if (adapter != null) {
            adapter.updateFilePath(stickerId, filePath);
        }
    }

    public void setWordics(int position,
                           @NonNull List<? extends WordicsItem> wordicsList, boolean notifyChanged) {
        Intrinsics.checkParameterIsNotNull(wordicsList, "wordicsList");
        ResourceRecyclerViewAdapter adapter = mResourceRecyclerViewAdapterMap.get(position);
        if (adapter != null) {
            adapter.setWordicsList(wordicsList, notifyChanged);
        }
    }

    public void reportError(int position, @NonNull String stickerId, @NonNull Callback2 error) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(error, "error");
        ResourceRecyclerViewAdapter adapter = mResourceRecyclerViewAdapterMap.get(position);
        if (adapter != null) {
            adapter.showError(stickerId, error);
        }
    }

    public void finishAdapter(@Nullable Integer classifyId) {
        // A null id makes the call a no-op, so callers can pass an unset id directly.
        if (classifyId == null) {
            return;
        }
        int classifyId2 = classifyId.intValue();
        // Uses the same map as the position-based methods, so a classify id and a position must
        // share one key space for both to reach the same adapter.
        ResourceRecyclerViewAdapter adapter = this.mResourceRecyclerViewAdapterMap.get(classifyId2);
        if (adapter != null) {
            adapter.finish();
        }
    }

    public void refreshAdapter(@Nullable Integer classifyId) {
        if (classifyId == null) {
            return;
        }
        int classifyId2 = classifyId.intValue();
        ResourceRecyclerViewAdapter adapter = this.mResourceRecyclerViewAdapterMap.get(classifyId2);
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void clearAdapter(@Nullable Integer classifyId) {
        if (classifyId == null) {
            return;
        }
        int classifyId2 = classifyId.intValue();
        ResourceRecyclerViewAdapter adapter = this.mResourceRecyclerViewAdapterMap.get(classifyId2);
        if (adapter != null) {
            adapter.clear();
        }
    }
}
