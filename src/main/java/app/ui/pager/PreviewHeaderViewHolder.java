/*
 * Holds the title text view of a header row and looks it up once, in the constructor, for the
 * paging adapter to read through the getter.
 */
package app.ui.pager;

import android.view.View;
import android.widget.TextView;

import cn.selvorix.R;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;

public final class PreviewHeaderViewHolder extends BaseListAdapter.BaseViewHolder {
    public final TextView titleView;

    public PreviewHeaderViewHolder(View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        // The reference is kept, so binding code never searches the view tree again.
        titleView = v.findViewById(R.id.ax5);
    }

    public final TextView getTitleView() {
        return titleView;
    }
}
