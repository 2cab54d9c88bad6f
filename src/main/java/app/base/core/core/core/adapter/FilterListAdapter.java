/*
 * Lists FilterCategory rows, each carrying a FilterModel, and marks one model as selected through
 * selectedCache, which every bind receives. Selection changes notify with a false payload, so
 * visible rows take the lighter holder.update path. setItems, clearSelection and resetSelection
 * rebind fully. selectedCache defaults to the original filter from FilterCache and returns to it
 * on setItems and resetSelection, while clearSelection leaves it null. The mode is read only when
 * a holder is created.
 */
package app.base.core.core.core.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.l.camera.lite.business.view.FilterListViewLayout;

import java.util.List;

import app.base.core.core.core.callback.Builder;
import app.base.core.core.core.callback.ResultCallback;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.ui.base.FilterCategory;
import app.shared.core.data.resource.LayoutIds;

public class FilterListAdapter extends RecyclerView.Adapter<CutEditItemHolder> {
    public ResultCallback needBuyTip;
    public Builder itemClickListener;
    public List<FilterCategory> items = null;
    public FilterListViewLayout.Mode mode = FilterListViewLayout.Mode.EDIT;
    //缓存的model
    public FilterModel selectedCache = FilterCache.INSTANCE.getOriginalFilter();

    public FilterListAdapter(Builder itemClickListener, ResultCallback needBuyTip) {
        this.itemClickListener = itemClickListener;
        this.needBuyTip = needBuyTip;
    }

    public void selectCache(FilterModel model) {
        this.selectedCache = model;
        if (items != null) {
            // A non-empty payload routes these rows to holder.update instead of bind.
            notifyItemRangeChanged(0, items.size(), false);
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void clearSelection() {
        // Holders then receive null as the selected model, unlike resetSelection, which restores
        // the original filter.
        selectedCache = null;
        notifyDataSetChanged();
    }


    @Override
    public void onViewRecycled(CutEditItemHolder holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }


    public void notifyRange() {
        if (items != null) {
            notifyItemRangeChanged(0, items.size(), false);
        }
    }

    /**
     * Finds the first category whose model sortOrder equals code, selects that model and returns
     * its index. A null list gives 0. With no match the loop runs out and the result is
     * items.size(), one past the last row, for example 3 for three categories.
     */
    public int findPosition(int code) {
        int position = 0;
        if (items == null) {
            return position;
        }
        for (FilterCategory e : items) {
            if (e.items.sortOrder == code) {
                selectCache(e.items);
                return position;
            }
            position++;
        }
        return position;
    }

    public void setItems(List<FilterCategory> data) {
        this.selectedCache = FilterCache.INSTANCE.getOriginalFilter();
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CutEditItemHolder holder, int position) {
        // The third argument is always null on this path.
        holder.bind(items.get(position), selectedCache, null);
    }

    @Override
    public CutEditItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CutEditItemHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_operation_ui_filter_view, parent, false),
                itemClickListener, needBuyTip, mode);
    }

    @Override
    public void onBindViewHolder(@NonNull CutEditItemHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView passes an empty payload list for full binds such as notifyDataSetChanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.update(items.get(position), selectedCache);
        }
    }

    public void resetSelection() {
        selectedCache = FilterCache.INSTANCE.getOriginalFilter();
        notifyDataSetChanged();
    }

    public void setMode(FilterListViewLayout.Mode mode) {
        // Only holders created after this call get the new mode, because nothing is notified and
        // existing rows keep theirs.
        this.mode = mode;
    }
}
