package app.gl.transition.editor.menu.items;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.panel.core.BasePanel;
import app.panel.params.EffectParams;
import app.reader.ui.pager.EffectItemListener;

/**
 * The editor menu's entries: each shows its icon over its title; a tap hands the entry's panel to the
 * listener. An entry added with addTail stays the last one.
 */
public class CacheFileWriter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<BasePanel<?>> panels = new ArrayList<>();
    public BasePanel<?> tail;
    public EffectItemListener listener;

    public void setListener(EffectItemListener listener) {
        this.listener = listener;
    }

    public void add(BasePanel<?> panel) {
        if (tail != null && panels.remove(tail)) {
            panels.add(panel);
            panels.add(tail);
        } else {
            panels.add(panel);
        }
        notifyDataSetChanged();
    }

    public void addTail(BasePanel<?> panel) {
        tail = panel;
        panels.remove(panel);
        panels.add(panel);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return panels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 8, 24, 8);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BasePanel<?> panel = panels.get(position);
        EffectParams item = panel.model;
        TextView view = (TextView) holder.itemView;
        view.setText(item.titleRes);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelect(panel);
            }
        });
    }
}
