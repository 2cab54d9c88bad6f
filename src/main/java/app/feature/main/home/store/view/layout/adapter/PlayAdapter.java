package app.feature.main.home.store.view.layout.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.deeplink2.DeepLinkNavigator;
import app.sync.TagEntry;

/** The home page's row of play entries: each shows its title and opens its link. */
public final class PlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<TagEntry> items = new ArrayList<>();

    public final void setItems(List<TagEntry> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagEntry entry = items.get(position);
        ((TextView) holder.itemView).setText(entry.getTitle());
        holder.itemView.setOnClickListener(v -> DeepLinkNavigator.navigate(entry.getUrl(), v.getContext(), ""));
    }
}
