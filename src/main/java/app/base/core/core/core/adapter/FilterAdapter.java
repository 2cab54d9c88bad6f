/*
 * Shows a list of FilterItem entries in a RecyclerView, each bound through a
 * DownloadableItemHolder that gets the click and unlock callbacks passed in here. Selection lives
 * on the items themselves as the visible flag. selectById marks one entry and clears the rest,
 * clearSelection clears all, and both rebind every row. The list is kept by reference, so callers
 * that change it must call a notify method afterwards.
 */
package app.base.core.core.core.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.base.core.core.core.callback.Builder;
import app.base.core.core.core.callback.ResultCallback;
import app.ads.filter.FilterItem;
import app.shared.core.data.resource.LayoutIds;

public class FilterAdapter extends RecyclerView.Adapter<DownloadableItemHolder> {

    public List<FilterItem> items;
    public Builder itemClickListener;
    public ResultCallback needBuyTip;

    public FilterAdapter(List<FilterItem> images, Builder itemClickListener, ResultCallback showUnlockDialog) {
        this.items = images;
        this.itemClickListener = itemClickListener;
        this.needBuyTip = showUnlockDialog;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows nothing rather than failing.
        return items == null ? 0 : items.size();
    }

    public void clearSelection() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                FilterItem filterItem = items.get(i);
                if (filterItem != null && filterItem.visible) {
                    filterItem.visible = false;
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the index of the last item whose id matches, and 0 when nothing matches, the same as
     * a match on the first row. Example: ids 5, 7, 9 with id 7 returns 1 and leaves only that item
     * visible.
     */
    public int selectById(int id) {
        int position = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                FilterItem filterItem = items.get(i);
                // Null entries are skipped and keep no flag.
                if (filterItem != null) {
                    if (filterItem.id == id) {
                        filterItem.visible = true;
                        position = i;
                    } else {
                        filterItem.visible = false;
                    }
                }
            }
            notifyDataSetChanged();
        }

        return position;
    }

    @Override
    public void onBindViewHolder(DownloadableItemHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public DownloadableItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadableItemHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_operation_ui_filter_view, parent, false),
                itemClickListener, needBuyTip);
    }

    @Override
    public void onViewRecycled(DownloadableItemHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release its own state before the view is reused.
        holder.recycle();
    }


    public void notifyRange() {
        if (items != null) {
            // The false payload goes through the default payload bind, which this adapter does not
            // override, so it falls back to a full onBindViewHolder.
            notifyItemRangeChanged(0, items.size(), false);
        }
    }
}
