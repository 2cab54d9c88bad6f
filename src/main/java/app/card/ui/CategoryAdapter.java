/*
 * Shows a list of TagChangeInfo entries as cards in a RecyclerView. The constructor copies the
 * given entries into the adapter's own list. onCreateViewHolder inflates one CardViewHolder per
 * row, and onBindViewHolder fills its title and style. It also wires each row's click to report
 * that row's position to the registered listener.
 */
package app.card.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import app.link.route.deeplink.tag.TagChangeInfo;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<TagChangeInfo> items = new ArrayList<>();
    public OnItemClickListener listener;

    public CategoryAdapter(List<TagChangeInfo> items) {
        // addAll copies the references into this adapter's own ArrayList, so adding to or removing
        // from the caller's list afterwards does not change the rows.
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        // Holders of any other type are left unbound.
        if (holder instanceof CardViewHolder) {
            CardViewHolder cardViewHolder = (CardViewHolder) holder;

            final TagChangeInfo item = items.get(i);

            cardViewHolder.setTitle(item.getTagName());
            // The second argument is true only when the change count is above zero, for example 3
            // gives true and 0 gives false.
            cardViewHolder.bindStyle(item.getFlag(), item.getNumberOfChanges() > 0);
            cardViewHolder.setOnItemClickListener(v -> {
               // The listener is read when the click happens, so a listener set after binding
               // still receives clicks, and a null listener ignores them.
               if (listener != null) {
                   listener.onItemClick(i);
               }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.q2, viewGroup, false);
        return new CardViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
