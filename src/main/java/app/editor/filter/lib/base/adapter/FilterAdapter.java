package app.editor.filter.lib.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.l.camera.lite.business.view.FilterListViewLayout;

import java.util.ArrayList;
import java.util.List;

import cn.selvorix.R;

import app.cartoon.filter.download.FilterModel;
import app.editor.filter.lib.base.entity.FilterItem;
import app.editor.filter.lib.base.listener.OnFilterListener;
import app.editor.filter.lib.base.listener.OnItemClickListener;

/** The filters of the filter list: each in its group's colour, the chosen one marked, a download shown. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public final OnFilterListener<FilterModel> filterListener;
    public final OnItemClickListener<FilterModel> clickListener;
    public List<FilterItem> items = new ArrayList<>();
    public FilterListViewLayout.Mode mode = FilterListViewLayout.Mode.EDIT;
    public int selectedId;

    public FilterAdapter(OnFilterListener<FilterModel> filterListener, OnItemClickListener<FilterModel> clickListener) {
        this.filterListener = filterListener;
        this.clickListener = clickListener;
    }

    public void setMode(FilterListViewLayout.Mode mode) {
        this.mode = mode;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /** The position of the filter with this id, -1 when the list does not hold it. */
    public int findPosition(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).model.id == id) {
                return i;
            }
        }
        return -1;
    }

    /** Marks the filter as the chosen one. */
    public void updateItem(FilterModel model) {
        selectedId = model.id;
        notifyDataSetChanged();
    }

    public void update() {
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** No filter chosen. */
    public void reset() {
        selectedId = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FilterItem item = items.get(position);
        holder.name.setText(item.name);
        holder.name.setBackgroundColor(item.color);
        holder.itemView.setSelected(item.model.id == selectedId);
        holder.itemView.setAlpha(item.model.id == selectedId ? 1f : 0.7f);
        holder.progress.setVisibility(item.model.downloading ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION && clickListener != null) {
                clickListener.onItemClick(at, items.get(at).model);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View progress;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.filter_item_name);
            progress = itemView.findViewById(R.id.filter_item_progress);
        }
    }
}
