/*
 * Holds a list header row that takes its own line. When the item view sits in a staggered grid,
 * its layout params are marked full-span, so it stretches across every column instead of filling
 * one.
 */
package app.feed.template.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;

// 列表头部占位 ViewHolder（跨列展示）
public final class MarketHeaderViewHolder extends BaseListAdapter.BaseViewHolder {
    public MarketHeaderViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams params = lp instanceof StaggeredGridLayoutManager.LayoutParams
                ? (StaggeredGridLayoutManager.LayoutParams) lp
                : null;
        // Under any other layout manager the params are not staggered-grid params, so the cast
        // yields null and the span is left alone.
        if (params != null) {
            params.setFullSpan(true);
        }
    }
}
