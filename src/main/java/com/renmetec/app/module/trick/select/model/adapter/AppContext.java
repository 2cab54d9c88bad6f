/*
 * Shows a list of TrickItem entries as fixed-width tiles with an icon and a title, and highlights
 * the one equal to selectedItem. The type passed at construction picks the tile layout, the
 * spacing and the width formula, and every tile created gets that width. A tap forwards the
 * position and item to itemClickListener unless the tapped item is already selected. Items of type
 * "default" are drawn as blank grey tiles that cannot be tapped. setItems and setSelectedItem both
 * rebind every row.
 */
package com.renmetec.app.module.trick.select.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.analytics3.AppUtils;
import app.media.util.DisplayUtil;
import com.renmetec.app.module.trick.R;
import app.trick.model.TrickItem;
import app.paging.ImageUtils;

public final class AppContext extends RecyclerView.Adapter<AppContext.Companion> {
    public List<TrickItem> items;
    public TrickItem selectedItem;
    public final int type;
    public Function2<? super Integer, ? super TrickItem, Unit> itemClickListener;

    public AppContext(int type) {
        this.type = type;
        DisplayUtil.getScreenWidth(AppUtils.getContext());
    }

    /**
     * width = (screen width − 40dp − gaps × spacing) / tiles. Type 2 has 3 gaps and 3.2 tiles, so
     * a fourth tile shows partly. Type 3 has 1 gap and 2 tiles, and any other type has 2 gaps and
     * 3 tiles. Spacing always comes from the adapter's own type, so both agree only when itemType
     * equals type, as in onCreateViewHolder. Example: type 1, 1080px screen, 3px per dp: (1080 −
     * 120 − 2 × 60) / 3 = 280.
     */
    public final int getItemWidth(int itemType) {
        if (itemType == 2) {
            Context ctx = AppUtils.getContext();
            return (int)((DisplayUtil.getScreenWidth(AppUtils.getContext()) - ImageUtils.dp2px(ctx, 40.0f) - (getSpacing() * 3)) / 3.2f);
        } else if (itemType != 3) {
            Context ctx2 = AppUtils.getContext();
            return (int)((DisplayUtil.getScreenWidth(AppUtils.getContext()) - ImageUtils.dp2px(ctx2, 40.0f) - (getSpacing() * 2)) / 3);
        } else {
            Context ctx3 = AppUtils.getContext();
            return (int)((DisplayUtil.getScreenWidth(AppUtils.getContext()) - ImageUtils.dp2px(ctx3, 40.0f) - getSpacing()) / 2);
        }
    }

    /**
     * Tapping the selected item does nothing, and a null listener is ignored. This method never
     * changes selectedItem; the highlight moves only when setSelectedItem is called.
     */
    public static final void onItemClick(AppContext appContext, TrickItem trickItem, int position, View view) {
        if (Intrinsics.areEqual(appContext.selectedItem, trickItem)) {
            return;
        }
        Function2<Integer, TrickItem, Unit> itemClickListener = appContext.getItemClickListener();
        if (itemClickListener != null) {
            itemClickListener.invoke(Integer.valueOf(position), trickItem);
        }
    }

    @Override
    public int getItemCount() {
        List<TrickItem> list = this.items;
        // A null list shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public final int getType() {
        return this.type;
    }

    public final Function2<Integer, TrickItem, Unit> getItemClickListener() {
        return (Function2<Integer, TrickItem, Unit>) this.itemClickListener;
    }

    public final void setItemClickListener(Function2<? super Integer, ? super TrickItem, Unit> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Spacing in pixels: 15dp for type 2, 14dp for type 3 and 20dp otherwise, truncated by the int
     * cast.
     */
    public final int getSpacing() {
        float spacing;
        Context ctx = AppUtils.getContext();
        int itemType = this.type;
        if (itemType != 2) {
            if (itemType != 3) {
                spacing = ImageUtils.dp2px(ctx, 20.0f);
            } else {
                spacing = ImageUtils.dp2px(ctx, 14.0f);
            }
        } else {
            spacing = ImageUtils.dp2px(ctx, 15.0f);
        }
        return (int) spacing;
    }

    @Override
    public void onBindViewHolder(Companion holder, int position) {
        List<TrickItem> list = this.items;
        // With a null list the bind returns early and leaves the holder as it was.
        final TrickItem trickItem = list == null ? null : list.get(position);
        if (trickItem == null) {
            return;
        }
        // The Glide request is cleared and the click listener removed so a recycled holder shows
        // no earlier image and does not keep a tap handler from the item it showed before.
        if (Intrinsics.areEqual(trickItem.getType(), "default")) {
            holder.getIvIcon().setBackgroundResource(R.color.color_ececec);
            holder.getIvSelect().setBackgroundResource(R.color.transparent);
            Glide.with(holder.itemView).clear(holder.getIvIcon());
            holder.getTvTitle().setText("");
            holder.getTvTitle().getPaint().setFakeBoldText(false);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // TrickItem does not override equals, so this compares references: the selected object
        // must be the same instance that is in items.
        boolean isSelect = Intrinsics.areEqual(this.selectedItem, trickItem);
        holder.getIvSelect().setBackgroundResource(isSelect ? R.drawable.rectangle_color_primary_10dp : R.color.transparent);
        holder.getTvTitle().getPaint().setFakeBoldText(isSelect);
        holder.getTvTitle().setTextColor(ContextCompat.getColor(holder.getTvTitle().getContext(), isSelect ? R.color.colorPrimary : R.color.color_666666));
        ImageView ivIcon = holder.getIvIcon();
        // the icon is loaded from the label field
        Glide.with(holder.itemView).load(trickItem.getLabel()).into(ivIcon);
        holder.getTvTitle().setText(trickItem.getName());
        // The listener captures the position of this bind. Because both setters call
        // notifyDataSetChanged, rows are rebound and the position is refreshed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppContext.onItemClick(AppContext.this, trickItem, position, view);
            }
        });
    }

    public final void setItems(List<TrickItem> list) {
        this.items = list;
        // Redraws every row because the whole list may have changed.
        notifyDataSetChanged();
    }

    public final void setSelectedItem(TrickItem trickItem) {
        this.selectedItem = trickItem;
        // Rebinding all rows updates both the row losing the highlight and the row gaining it.
        notifyDataSetChanged();
    }

    @Override
    public Companion onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (this.type == 3) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tricks_select_less_view, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tricks_select_view, viewGroup, false);
        }
        // The layout's own width is replaced, so every tile of this adapter gets the width
        // computed from type.
        view.getLayoutParams().width = getItemWidth(this.type);
        return new Companion(view);
    }

    /**
     * Finds the three child views by id once per holder so binding does not search the view tree
     * again. The casts fail if a layout uses other view types for these ids.
     */
    public static final class Companion extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final ImageView ivSelect;
        public final TextView tvTitle;

        public Companion(View view) {
            super(view);
            View selectView = view.findViewById(R.id.ivSelect);
            this.ivSelect = (ImageView) selectView;
            View iconView = view.findViewById(R.id.iv_icon);
            this.ivIcon = (ImageView) iconView;
            View titleView = view.findViewById(R.id.tv_title);
            this.tvTitle = (TextView) titleView;
        }

        public final ImageView getIvSelect() {
            return this.ivSelect;
        }

        public final TextView getTvTitle() {
            return this.tvTitle;
        }

        public final ImageView getIvIcon() {
            return this.ivIcon;
        }
    }
}
