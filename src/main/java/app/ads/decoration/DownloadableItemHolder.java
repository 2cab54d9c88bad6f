/*
 * Binds one downloadable filter entry to a list cell and routes taps on it. The constructor finds
 * the child views and registers the holder as the cell's click handler. bind() stores the position
 * and item, fills in the name, icon, download progress and paid badge, and then calls updateView()
 * to apply the selection highlight. onClick() reads the stored item and sends it to either the
 * item-click or the item-select listener, depending on whether the item needs buying and its id is
 * in the whitelist.
 */
package app.ads.decoration;

import static app.lib.base.support.res.ViewIds.iv_icon_select_view;
import static app.lib.base.support.res.ViewIds.iv_icon_view;
import static app.lib.base.support.res.ViewIds.iv_need_buy_tip;
import static app.lib.base.support.res.ViewIds.ll_unlock;
import static app.lib.base.support.res.ViewIds.obscuration_view;
import static app.lib.base.support.res.ViewIds.sb_download_progress;
import static app.lib.base.support.res.ViewIds.tv_name_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lib.base.support.res.Drawable;
import app.lib.base.support.util.Album;
import app.ui.base.Checker;
import app.ui.base.common.core.checker.CheckerHolder;
import app.image.FeatureFlags;
import app.ads.filter.FilterItem;
import app.ads.callback2.FilterActionListener;
import app.ui.base.common.core.listener.ItemClickListener;

public class DownloadableItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView iconView;
    public ImageView selectView;
    public TextView nameView;
    public FilterActionListener filterActionListener;
    public ItemClickListener itemClickListener;
    public ImageView needBuyTip;
    public View obscurationView;
    public View unlockView;

    public SeekBar progressBar;

    /**
     * Set by bind() and read by onClick(); a tap before the first bind finds item null and does
     * nothing.
     */
    public FilterItem item;
    public int position;

    public DownloadableItemHolder(View itemView,
                                  FilterActionListener listener,
                                  ItemClickListener itemClickListener) {
        super(itemView);
        this.filterActionListener = listener;
        this.itemClickListener = itemClickListener;
        iconView = itemView.findViewById(iv_icon_view);
        selectView = itemView.findViewById(iv_icon_select_view);
        selectView.setBackgroundResource(Drawable.cutout_res_round_selected_bg);
        nameView = itemView.findViewById(tv_name_view);
        needBuyTip = itemView.findViewById(iv_need_buy_tip);
        obscurationView = itemView.findViewById(obscuration_view);
        unlockView = itemView.findViewById(ll_unlock);
        progressBar = itemView.findViewById(sb_download_progress);

        // The whole cell is the tap target, not just the icon.
        itemView.setOnClickListener(this);
    }

    public void recycle(){

    }

    @Override
    public void onClick(View view) {
        // Returns before touching the item, so item.visible is left unchanged while Album is
        // unavailable.
        if(!Album.isAvailable()) {
            return;
        }
        if (null != item) {
            // Set before dispatch so the listener already sees the item as selected; updateView()
            // reads this flag as the highlight state.
            item.visible = true;
            // if [need buy and in whitelist] then should not call onItemSelect()
            if (null != itemClickListener && item.needBuy && FeatureFlags.Whitelist.contains(String.valueOf(item.id))) {
                // For example, an item with id 42, needBuy true and "42" in the whitelist goes
                // here; without an itemClickListener the same item falls through to
                // onItemSelect().
                itemClickListener.onItemClick(position, item);
            } else {
                if (null != filterActionListener) {
                    filterActionListener.onItemSelect(position, item);
                }
            }
        }
    }

    public final void updateView(FilterItem filter) {
        // Hidden on every update, so no bind leaves the cover showing.
        obscurationView.setVisibility(View.GONE);
        // the item with id 1000 shows its selection on the icon and has no name label
        if (filter.id == 1000) {
            nameView.setVisibility(View.GONE);
            iconView.setSelected(filter.visible);
            selectView.setSelected(false);
        } else {
            nameView.setVisibility(View.VISIBLE);
            iconView.setSelected(false);
            selectView.setSelected(filter.visible);
        }
    }

    public void bind(int pos, FilterItem item) {
        this.position = pos;
        this.item = item;
        String itemName = item.name;
        nameView.setText(itemName);
        // Clears any tag left on the icon by an earlier bind of this reused cell.
        iconView.setTag(null);

        // The bar shows only during a download; SeekBar keeps any progress value within its own
        // range.
        if (this.item.downloading) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(this.item.progress);
        }else{
            progressBar.setVisibility(View.GONE);
        }

        int resId = item.iconRes;
        iconView.setImageResource(resId);
        if (item.needBuy) {
            if (FeatureFlags.Whitelist.contains(String.valueOf(this.item.id))) {
                unlockView.setVisibility(View.GONE);
            }else{
                unlockView.setVisibility(View.GONE);
            }
            needBuyTip.setVisibility(View.GONE);
        } else {
            unlockView.setVisibility(View.GONE);
            needBuyTip.setVisibility(View.GONE);
        }

        // Paid items always show the badge: the VIP icon when CheckerHolder returns a checker
        // reporting VIP, otherwise the try icon, including when no checker is set.
        if(item.needBuy){
            needBuyTip.setVisibility(View.VISIBLE);
            Checker checker = CheckerHolder.get();
            if(checker != null && checker.isVip()){
                needBuyTip.setImageResource(Drawable.icon_vip);
            }else{
                needBuyTip.setImageResource(Drawable.icon_try);
            }
        }

        // Runs last so the highlight reflects item.visible after the other views are set.
        updateView(item);
    }
}
