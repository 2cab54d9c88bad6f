/*
 * Binds one filter entry of a cut-edit filter strip to its RecyclerView row and turns taps on the
 * row into listener callbacks. The adapter calls bind for a full rebind, passing the entry's
 * Overlay, the currently checked model and a thumbnail, or bindProgress to refresh only download
 * and selection state. Both store the Overlay's FilterModel in model, which onClick later reads.
 * While that model is downloading, the row shows a dimming overlay and a progress bar; otherwise
 * updateSelection hides them and marks the row selected when it equals the checked model.
 */
package app.ads.decoration;

import static app.lib.base.support.res.Strings.original;
import static app.lib.base.support.res.ViewIds.iv_icon_select_view;
import static app.lib.base.support.res.ViewIds.iv_icon_view;
import static app.lib.base.support.res.ViewIds.iv_need_buy_tip;
import static app.lib.base.support.res.ViewIds.iv_origin_view;
import static app.lib.base.support.res.ViewIds.ll_unlock;
import static app.lib.base.support.res.ViewIds.obscuration_view;
import static app.lib.base.support.res.ViewIds.sb_download_progress;
import static app.lib.base.support.res.ViewIds.tv_name_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.l.camera.lite.business.view.FilterListViewLayout;

import app.link.route.deeplink.ImageLoader;
import app.lib.base.support.res.Drawable;
import app.lib.base.support.util.Album;
import app.ui.base.Checker;
import app.ui.base.common.core.checker.CheckerHolder;
import app.image.FeatureFlags;
import app.ads.filter.Overlay;
import app.ads.callback2.FilterActionListener;
import app.ui.base.common.core.listener.ItemClickListener;
import app.cartoon.filter.download.FilterModel;

public class CutEditItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView iconView;
    public ImageView selectView;
    public ImageView originView;
    public TextView nameView;
    public FilterActionListener filterActionListener;
    public ItemClickListener itemClickListener;
    public ImageView needBuyTip;
    public View obscurationView;
    public SeekBar progressBar;
    public View unlockView;
    public Context context;
    /**
     * Set by bind or bindProgress and null until the first bind; onClick does nothing while it is
     * null.
     */
    public FilterModel model = null;
    /**
     * Display mode given by the adapter; it is compared only against CUT_EDIT.
     */
    public FilterListViewLayout.Mode mode;

    public CutEditItemHolder(View itemView, FilterActionListener listener,
                             ItemClickListener itemClickListener, FilterListViewLayout.Mode mode) {
        super(itemView);
        context = itemView.getContext();
        filterActionListener = listener;
        this.itemClickListener = itemClickListener;

        iconView = itemView.findViewById(iv_icon_view);
        selectView = itemView.findViewById(iv_icon_select_view);
        nameView = itemView.findViewById(tv_name_view);
        needBuyTip = itemView.findViewById(iv_need_buy_tip);
        obscurationView = itemView.findViewById(obscuration_view);
        progressBar = itemView.findViewById(sb_download_progress);
        unlockView = itemView.findViewById(ll_unlock);
        originView = itemView.findViewById(iv_origin_view);
        this.mode = mode;
        // The whole row is the click target, routed to onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(!Album.isAvailable()) {
            return;
        }
        // Taps are ignored until a model is bound and while it is downloading, so a filter cannot
        // be picked before its download finishes.
        if (null != model && !model.downloading) {
            // [need buy and in whitelist] then should not call onItemSelect()
            if (null != itemClickListener && model.isPayed && FeatureFlags.Whitelist.contains(String.valueOf(model.id))) {
                itemClickListener.onItemClick(0, model);
            } else {
                if (null != filterActionListener) {
                    filterActionListener.onItemSelect(0, model);
                }
            }
        }
    }

    /**
     * Clears the download visuals and derives selection with equals() against the checked model,
     * so a null selected leaves the row unselected. A selected row hides its name label, leaving
     * the icon's selected state to show the choice.
     */
    public final void updateSelection(Overlay holder, FilterModel selected) {
        obscurationView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        boolean isSelected = (selected != null && selected.equals(holder.model));
        iconView.setSelected(isSelected);
        selectView.setSelected(isSelected);
        nameView.setVisibility(isSelected ? View.GONE : View.VISIBLE);

        // The Original entry never turns on the select overlay and always keeps its label, even
        // when selected; only iconView reflects its selection.
        if ("Original".equals(holder.model.name)) {
            selectView.setSelected(false);
            nameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the icon and name as bind set them. checkModel must be a FilterModel or null, or the
     * cast further down throws ClassCastException.
     */
    public void bindProgress(Overlay holder, Object checkModel){
        model = holder.model;

        if (this.model.downloading) {
            obscurationView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(model.sortOrder);
        } else {
            updateSelection(holder, (FilterModel) checkModel);
        }

        if (mode == FilterListViewLayout.Mode.CUT_EDIT && model.isPayed && FeatureFlags.Whitelist.contains(String.valueOf(model.id))) {
            unlockView.setVisibility(View.GONE);
        } else {
            unlockView.setVisibility(View.GONE);
        }

    }

    public void bind(Overlay holder, Object checked, Bitmap thumb) {
        model = holder.model;
        String itemName = model.name;

        // The Original entry takes its label from the original string resource and shows the extra
        // originView marker; any other entry shows its own name and hides that marker.
        if ("Original".equals(itemName)) {
            nameView.setText(original);
            originView.setVisibility(View.VISIBLE);
        } else {
            nameView.setText(itemName);
            originView.setVisibility(View.GONE);
        }
        // Clears any tag a previous binding left on this reused view.
        iconView.setTag(null);

        // With fromSource 0 the icon is the Overlay's iconRes drawable, swapped for a fixed
        // background on Original. With 1 it is loaded from model.path through Glide, with WebP
        // format appended and disk caching for all data. Any other value leaves the image the view
        // already holds.
        switch (model.fromSource) {
            case 0:
                int resId = holder.iconRes;
                if("Original".equals(itemName)){
                    resId = Drawable.res_original_bg_edit_filter;
                }
                iconView.setImageResource(resId);
                break;
            case 1:
                Glide.with(context)
                        .load(ImageLoader.appendWebpFormat(model.path))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iconView);
                break;
            default:
                break;
        }

        // Hidden first so a recycled row drops the badge when the new model is free. Paid models
        // show the VIP badge only when a checker exists and reports VIP; otherwise, including when
        // no checker is registered, they show the try badge.
        needBuyTip.setVisibility(View.GONE);
        if (model.isPayed) {
            needBuyTip.setVisibility(View.VISIBLE);
            Checker checker = CheckerHolder.get();
            if(checker != null && checker.isVip()){
                needBuyTip.setImageResource(Drawable.icon_vip);
            }else{
                needBuyTip.setImageResource(Drawable.icon_try);
            }
        }

        if (mode == FilterListViewLayout.Mode.CUT_EDIT && model.isPayed && FeatureFlags.Whitelist.contains(String.valueOf(model.id))) {
            unlockView.setVisibility(View.GONE);
        } else {
            unlockView.setVisibility(View.GONE);
        }

        // Same download-or-selection step as bindProgress, done last so it runs after the label,
        // icon and badge for the new model are set.
        if (this.model.downloading) {
            obscurationView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(model.sortOrder);
        } else {
            updateSelection(holder, (FilterModel) checked);
        }
    }

    public void recycle(){
        
    }
}
