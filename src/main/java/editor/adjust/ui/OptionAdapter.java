/*
 * Feeds a horizontal RecyclerView of Panel options that allows one selection and shows a number
 * badge. Selection is kept both in selectedPosition/selectedItem and in each Panel's selected
 * flag. View holders read that flag in bind and store the Panel and its position as view tags,
 * which onClick reads back. A click moves the selection, then calls the EffectItemListener, then
 * the OnItemClickListener, and posts a full refresh. The badge number is shared by the whole
 * adapter but is passed only to the holder at selectedPosition.
 */
package editor.adjust.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.reader.ui.pager.EffectItemListener;
import app.media.util.DisplayUtil;
import app.panel.core.Panel;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public OnItemClickListener itemClickListener;
    /**
     * Only the holder at this position receives badgeNumber in onBindViewHolder.
     */
    public int selectedPosition;
    public Panel selectedItem;
    public EffectItemListener listener;
    public List<Panel> items = new ArrayList<>();

    /**
     * Collects each new holder's icon view, without duplicates.
     */
    public ArrayList<View> views = new ArrayList<>();

    /**
     * -1 means no badge; any value of 0 or more replaces the selected item's icon with that
     * number.
     */
    public int badgeNumber = -1;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.r9, parent, false);
        return new OptionViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        Panel item = items.get(position);
        // Holders at other positions keep the badgeNumber they last received, which is why bind
        // also checks item.isSelected() before showing it.
        if (position == selectedPosition) {
            holder.setBadgeNumber(badgeNumber);
        }
        holder.bind(item, position);
    }

    public void addItem(Panel item) {
        items.add(item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Keeps an existing selection; otherwise selects the first item. Returns null when the list is
     * empty.
     */
    public Panel ensureSelection() {
        if (items == null || items.size() == 0) return null;
        if (selectedItem != null) return selectedItem;
        selectedPosition = 0;
        selectedItem = items.get(0);
        selectedItem.setSelected(true);
        return selectedItem;
    }

    public void clearSelection() {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
            selectedItem = null;
        }
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void clearItems() {
        items.clear();
        // selectedPosition is not reset here; ensureSelection sets it when it picks index 0.
        selectedItem = null;
    }

    public void setItemListener(EffectItemListener selectionHandler) {
        listener = selectionHandler;
    }

    public void setBadge(int badge) {
        badgeNumber = badge;
        notifyDataSetChanged();
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public WeakReference<OptionAdapter> adapterReference;
        public ImageView iconView;
        public TextView labelView;
        public TextView badgeView;
        public int badgeNumber=-1;

        public OptionViewHolder(View itemView, OptionAdapter adapter) {
            super(itemView);
            adapterReference = new WeakReference<>(adapter);
            iconView = itemView.findViewById(R.id.a05);
            labelView = itemView.findViewById(R.id.b0d);
            badgeView = itemView.findViewById(R.id.b13);
            itemView.setOnClickListener(this);
            if (!adapter.views.contains(iconView))
                adapter.views.add(iconView);
        }

        @Override
        public void onClick(View view) {
            OptionAdapter adapter = adapterReference.get();
            if (adapter == null) return;
            // The position comes from the tag set in bind, so it is the position from the last
            // bind.
            int position = (int) view.getTag(R.id.b6r);
            // Picking another item clears the badge; tapping the same item again keeps it.
            if(adapter.selectedPosition!=position){
                adapter.setBadge(-1);
                adapter.selectedPosition = position;
            }
            // 取消之前选中的项
            if (adapter.selectedItem != null) {
                adapter.selectedItem.setSelected(false);
            }
            Panel item = (Panel) view.getTag();
            // The tapped item becomes the selection only when a listener is set; without one, the
            // previous item is just deselected.
            if (adapter.listener != null) {
                adapter.selectedItem = item;
                adapter.selectedItem.setSelected(true);
                adapter.listener.onSelect(item);
            }


            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(view);
            }
            // UI 刷新后执行
            view.post(adapter::notifyDataSetChanged);
        }

        public void setBadgeNumber(int badgeNumber) {
            this.badgeNumber =badgeNumber;
        }

        public void bind(Panel item, int position) {
            iconView.setImageResource(item.getEffectParams().iconRes);

            // For example, a selected item with badge 13 hides its icon and shows "13".
            if (badgeNumber>=0&& item.isSelected()){
                iconView.setVisibility(View.GONE);
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(String.valueOf(badgeNumber));
            }else{
                iconView.setVisibility(View.VISIBLE);
                badgeView.setVisibility(View.GONE);
            }
            // The selected item is raised by 6 dp and gets a different background.
            if (item.isSelected()) {
                iconView.setElevation(DisplayUtil.dpToPx(iconView.getContext(),6f));
                iconView.setBackgroundResource(R.drawable.pa);
            } else {
                iconView.setElevation(0);
                iconView.setBackgroundResource(R.drawable.p_);
            }

            labelView.setText(item.getEffectParams().titleRes);
            labelView.setSelected(item.isSelected());
            // onClick reads back these two tags.
            itemView.setTag(item);
            itemView.setTag(R.id.b6r, position);
        }
    }
}
