/*
 * Lays out square thumbnails, four per screen width, for a list of items that each carry a
 * selected flag, title, icon and badge setting. Selection is kept twice: in each item's flag,
 * which drives the frame's selected state, and in selectedIndex, which points at the one item to
 * clear when another is chosen. A tap moves the selection, tells the registered Builder callback
 * and rebinds the whole list; selectItem moves it without rebinding.
 */
package app.ui.cutout.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.List;

import app.media.util.DisplayUtil;
import app.blur.panel.StringDecoder;
import app.usercenter.model.VipManager;

public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.ThumbnailAdapter> {
    public List<StringDecoder> items;
    /**
     * Must stay a valid index into items, since selectItem and the click handler read
     * items.get(selectedIndex) before changing it.
     */
    public int selectedIndex;
    public final int itemSize;
    public Builder listener;

    public Context context;

    public PickerAdapter(Context context, List<StringDecoder> items) {
        this.context = context;
        this.items = items;
        // Screen width minus 52dp, split four ways: if 52dp is 156px on a 1080px screen, each item
        // is (1080 - 156) / 4 = 231px.
        itemSize = (int) ((DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(this.context, 52.0f)) / 4.0f);
    }


    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    /**
     * 选中第n个item，从0开始
     *
     * @param pos 下标值
     */
    public void selectItem(int pos) {
        // Out-of-range positions are ignored. No notify is sent, so views show the change on their
        // next bind.
        if (pos < 0 || pos >= items.size()) {
            return;
        }

        items.get(selectedIndex).setSelected(false);
        items.get(pos).setSelected(true);
        selectedIndex = pos;
    }

    public void setIndex(int select) {
        // Moves the index only; the items' selected flags are left as they are.
        selectedIndex = select;
    }

    @NonNull
    @Override
    public ThumbnailAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbnailAdapter(LayoutInflater.from(context).inflate(R.layout.qg, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull ThumbnailAdapter holder, int position) {
        StringDecoder item = items.get(position);
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.root.getLayoutParams();
        lp.width = lp.height = itemSize;
        holder.root.setLayoutParams(lp);
        holder.title.setText(item.getTitle());
        if (VipManager.INSTANCE.isVip()) {
            holder.badge.setImageResource(R.drawable.al4);
        } else {
            holder.badge.setImageResource(R.drawable.aky);
        }
        // The badge shows only for badged items when the user is not VIP.
        holder.badge.setVisibility(item.isBadge() && !VipManager.INSTANCE.isVip() ? View.VISIBLE : View.GONE);
        // The first item gets a different frame background from the rest.
        if (position == 0) {
            holder.frame.setBackgroundResource(R.drawable.fi);
        } else {
            holder.frame.setBackgroundResource(R.drawable.fh);
        }
        holder.frame.setSelected(item.isSelected());
        holder.icon.setImageResource(item.getIcon());
        holder.root.setOnClickListener(view -> {
            items.get(selectedIndex).setSelected(false);
            item.setSelected(true);
            // The callback runs before selectedIndex is updated and before the rebind.
            if (listener != null) {
                listener.onItemSelected(item);
            }
            selectedIndex = position;
            // A full rebind refreshes both the old and the new frame states.
            notifyDataSetChanged();
        });
    }


    public void setListener(Builder listener) {
        this.listener = listener;
    }

    /**
     * Callback for a tapped item, set through setListener; it may be left null.
     */
    public interface Builder {
        void onItemSelected(StringDecoder background);
    }

    public static class ThumbnailAdapter extends RecyclerView.ViewHolder {

        public RelativeLayout root;
        public ImageView frame;
        public ImageView icon;
        public ImageView badge;
        public TextView title;

        public ThumbnailAdapter(@NonNull View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.h_);
            frame = (ImageView) itemView.findViewById(R.id.a03);
            icon = (ImageView) itemView.findViewById(R.id.a1_);
            badge = (ImageView) itemView.findViewById(R.id.a2d);
            title = (TextView) itemView.findViewById(R.id.ay0);
        }
    }

}
