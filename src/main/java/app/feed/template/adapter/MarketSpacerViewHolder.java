/*
 * Wraps a supplied view as a list-adapter view holder, adding nothing beyond its constructor.
 */
package app.feed.template.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;

// 分隔/预留空间 ViewHolder
public final class MarketSpacerViewHolder extends BaseListAdapter.BaseViewHolder {
    public MarketSpacerViewHolder(View view) {
        super(view);
        // A null view throws here, with the parameter name in the error message.
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
