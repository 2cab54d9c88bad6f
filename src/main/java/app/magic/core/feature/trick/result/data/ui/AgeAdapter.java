/*
 * Shows a row of trick items where one item is highlighted as selected, and reports taps to a
 * caller-supplied callback. Each item's width is computed once, in the constructor, from the
 * screen width. Each view holder created in onCreateItemViewHolder is given that width. Binding
 * paints the title colour and background from selectedPosition and loads the image with Glide. A
 * tap updates selectedPosition, rebinds every row so the highlight moves, and then invokes the
 * callback.
 */
package app.magic.core.feature.trick.result.data.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.analytics3.AppUtils;

import app.paging.BaseListAdapter;
import app.paging.ImageUtils;
import app.media.util.DisplayUtil;
import app.trick.model.TrickItem;
import app.core.main.feature.magic.age.trick.ui.ProgressCallback;
import cn.selvorix.R;

public final class AgeAdapter extends BaseListAdapter<TrickItem> {
    /**
     * selectedPosition starts at 0, so the first item shows as selected before any tap;
     * itemClickListener may stay null, and taps then only move the highlight.
     */
    public int selectedPosition = 0; public Function1<? super TrickItem, Unit> itemClickListener; public float itemWidth;
    // Item width fits three and a half items into the screen width minus 80dp.
    public AgeAdapter() { float screenWidth = DisplayUtil.getScreenWidth(AppUtils.getContext()); Context context = AppUtils.getContext(); Intrinsics.checkNotNullExpressionValue(context, "getContext()"); float padding = ImageUtils.dpToPx(context, 80f); this.itemWidth = (screenWidth - padding) / 3.5f; }
    public final Function1<TrickItem, Unit> getOnItemClick() { return (Function1<TrickItem, Unit>) itemClickListener; }
    public final void setOnItemClick(Function1<? super TrickItem, Unit> click) { itemClickListener = click; }
    public final int getSelectedPosition() { return selectedPosition; }
    public final void setSelectedPosition(int selectedPosition) { this.selectedPosition = selectedPosition; }

    /**
     * Inflating with the parent but without attaching gives the view layout params that the width
     * can be written into; the float width is truncated to whole pixels.
     */
    @Override public BaseListAdapter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) { Intrinsics.checkNotNullParameter(parent, "parent"); Context context = parent.getContext(); Intrinsics.checkNotNullExpressionValue(context, "parent.context"); View view = getLayoutInflater(context).inflate(R.layout.item_header_result_tap, parent, false); view.getLayoutParams().width = (int) itemWidth; Intrinsics.checkNotNullExpressionValue(view, "view"); return new ProgressCallback(view); }

    @Override @SuppressLint("NotifyDataSetChanged") public void onBindItem(BaseListAdapter.BaseViewHolder holder, int position) {
        // Rows with no data, or with a holder of another type, are left as they were bound before;
        // the selected row gets the primary colour and all others the grey one.
        Intrinsics.checkNotNullParameter(holder, "viewHolder"); TrickItem item = getData(position); if (item == null) return; ProgressCallback pHolder = holder instanceof ProgressCallback ? (ProgressCallback) holder : null; if (pHolder == null) return; int colorRes = getSelectedPosition() == position ? R.color.colorPrimary : R.color.color_666666;
        TextView tvTitle = pHolder.getTitle(); if (tvTitle != null) { tvTitle.setText(item.getName()); tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), colorRes)); }
        ImageView ivIcon = pHolder.getIcon(); if (ivIcon != null) { Glide.with(pHolder.itemView).load(item.getImageUrl()).into(ivIcon); }
        int bgRes = getSelectedPosition() == position ? R.drawable.bg_header_tap_selected : R.drawable.age_fusion_origin_bg;
        // The listener captures this bind's position and item, so it stays right only until the
        // next rebind. The full refresh repaints the previously selected row back to its plain
        // style before the callback runs.
        View rootView = pHolder.getRoot(); if (rootView != null) { rootView.setBackgroundResource(bgRes); rootView.setOnClickListener(v -> { setSelectedPosition(position); notifyDataSetChanged(); Function1<TrickItem, Unit> cb = getOnItemClick(); if (cb != null) cb.invoke(item); }); }
    }
}
