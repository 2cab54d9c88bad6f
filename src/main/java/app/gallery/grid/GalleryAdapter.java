/*
 * Shows a flat list of panels as items of one fixed width. Each bind copies the adapter-wide
 * loading flag onto the panel's item before the holder draws it. Items are only appended in
 * batches or cleared, and each of these redraws the whole list. Each holder keeps the listener it
 * was given when created, so a later setListener call does not reach holders that already exist.
 */
package app.gallery.grid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import app.panel.core.Panel;
import app.panel.core.PanelListener;

public class GalleryAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public List<Panel> items = new ArrayList<>();
    public PanelListener listener;
    public int itemWidth;
    public boolean loading;

    public GalleryAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<Panel> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the view RecyclerView.LayoutParams,
        // which the cast below relies on; only the width is then replaced.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ql, parent, false);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.width = itemWidth;
        itemView.setLayoutParams(lp);
        return new ItemViewHolder(itemView, listener);
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Panel panel = items.get(position);
        // The flag is written onto the item itself, so a setLoading change shows only on the next
        // bind.
        panel.getItem().loading = loading;
        holder.bind(panel);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
