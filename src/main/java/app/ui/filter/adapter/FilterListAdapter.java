/*
 * Lists filter overlays in a RecyclerView and tracks which FilterModel is selected. setItems and
 * resetSelection return the selection to FilterCache's original filter. setSelectedFilter,
 * selectByKey and refreshSelection notify with a payload, so rows take the payload overload, which
 * only updates the selection highlight instead of binding fully. editMode reaches holders only
 * when they are created, so setEditMode affects only rows inflated later.
 */
package app.ui.filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.List;

import sugar.EditConfig;

import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.cartoon.filter.data.model.category.AppConfig;
import app.ads.callback2.FilterActionListener;
import app.ads.filter.Overlay;
import app.media.util.DisplayUtil;

public class FilterListAdapter extends RecyclerView.Adapter<FilterViewHolder> {

    public List<Overlay> items = null;
    public EditConfig.EditMode editMode = EditConfig.EditMode.EDIT;
    public FilterActionListener listener;
    public AppConfig appConfig;

    public FilterModel selectedFilter = FilterCache.instance.getOriginalFilter();

    public FilterListAdapter(FilterActionListener listener, AppConfig appConfig) {
        this.listener = listener;
        this.appConfig = appConfig;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty until setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        final Overlay item = items.get(position);

        // The "Original" entry gets a 1dp wide slot, all other filters 64dp
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if ("Original".equals(item.filter.name)) {
            lp.width = DisplayUtil.dpToPx(holder.itemView.getContext(), 1);
            lp.height = DisplayUtil.dpToPx(holder.itemView.getContext(), 88);
        } else {
            lp.width = DisplayUtil.dpToPx(holder.itemView.getContext(), 64);
            lp.height = DisplayUtil.dpToPx(holder.itemView.getContext(), 88);
        }
        holder.itemView.setLayoutParams(lp);

        holder.bind(item, selectedFilter, null);
    }

    public void setSelectedFilter(FilterModel filterInfo) {
        this.selectedFilter = filterInfo;
        if (this.items != null) {
            // The non-null payload routes each row to the partial bind in the payload overload.
            notifyItemRangeChanged(0, this.items.size(), false);
        }
    }

    public void setEditMode(EditConfig.EditMode mode) {
        editMode = mode;
    }

    public void refreshSelection() {
        if (this.items != null) {
            notifyItemRangeChanged(0, this.items.size(), false);
        }
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Partial bind: only the selection state is refreshed
            final Overlay item = items.get(position);
            // Only updateSelection is called here, so the row's size and other bound content stay
            // as they are.
            holder.updateSelection(item, selectedFilter);
        }
    }

    @Override
    public void onViewRecycled(FilterViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release its own state before the view is reused.
        holder.onRecycled();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc, parent, false);
        return new FilterViewHolder(view, listener, appConfig, editMode);
    }

    /**
     * Returns the index of the first overlay whose filter id matches and selects it. For example,
     * with ids [5, 9, 12], key 9 returns 1. Key 7 returns 3, which is items.size(), and leaves the
     * selection unchanged. A null list returns 0.
     */
    public int selectByKey(int key) {
        if (items == null) {
            return 0;
        }
        int index = 0;
        for (Overlay item : items) {
            if (item.filter.id == key) {
                setSelectedFilter(item.filter);
                break;
            }
            ++index;
        }
        return index;
    }

    public void setItems(List<Overlay> items) {
        // A new list always starts on the original filter, so a selection from the previous list
        // is dropped.
        selectedFilter = FilterCache.instance.getOriginalFilter();
        this.items = items;
        notifyDataSetChanged();
    }

    public void resetSelection() {
        selectedFilter = FilterCache.instance.getOriginalFilter();
        this.notifyDataSetChanged();

        if (this.listener != null) {
            // After the full rebind, the listener is told that position 0 holds the original
            // filter.
            this.listener.onSelected(0, selectedFilter);
        }
    }
}
