/*
 * Shows a row of text chips from a list of strings, each bound to a PreviewHeaderViewHolder
 * inflated from R.layout.o1. Binding shortens long text, dims every chip but the selected one and
 * scales the text size with the adapter's width. Taps go through onChipClick to the listener set
 * with setClickListener. Calling setSelectedIndex rebinds all chips so the highlight moves.
 */
package app.ui.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvorix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.paging.ImageUtils;

public final class ChipListAdapter extends BaseListAdapter<String> {
    /**
     * Position drawn at full opacity; it starts at 0, so the first chip is highlighted until
     * setSelectedIndex is called.
     */
    public int selectedIndex;
    public Function1<? super Integer, Unit> clickListener2;
    public final int width;

    public ChipListAdapter(int width) {
        this.width = width;
    }

    /**
     * Reads the listener when the tap happens, not when the chip was bound, so a listener set
     * after binding still gets taps; with no listener the tap does nothing.
     */
    public static final void onChipClick(@NonNull final ChipListAdapter adapter, final int position, final View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Function1<Integer, Unit> cb = adapter.getPositionListener();
        if (cb != null) {
            cb.invoke(position);
        }
    }

    @Override
    public void onBindItem(@NonNull final BaseListAdapter.BaseViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        String item = getData(position);
        // Positions with no data keep whatever they showed before.
        if (item == null) return;
        TextView tv;
        PreviewHeaderViewHolder holder = viewHolder instanceof PreviewHeaderViewHolder ? (PreviewHeaderViewHolder)viewHolder : null;
        if (holder != null) {
                tv = holder.getTitleView();
                // Strings over 30 characters keep their first 30 and gain "...", so a 40-character
                // label shows as 33 characters.
                if (tv != null) tv.setText(item.length() > 30 ? item.substring(0, 30) + "..." : item);
                tv = holder.getTitleView();
                if (tv != null) tv.setOnClickListener(viewx -> onChipClick(ChipListAdapter.this, position, viewx));
                tv = holder.getTitleView();
                // Only the chip at selectedIndex is fully opaque; the others are drawn at 40%.
                if (tv != null) tv.setAlpha(selectedIndex == position ? 1.0f : 0.4f);
                tv = holder.getTitleView();
                // With a width equal to twice 360dp in pixels the size becomes 13 × 2 = 26, while
                // any width up to 360dp keeps 13.
                if (tv == null) return;
                // text grows with the available width beyond 360dp
                tv.setTextSize(getWidth() <= ImageUtils.dpToPx(holder.itemView.getContext(), 360.0f) ? 13 : 13 * ((float)getWidth()/ImageUtils.dpToPx(holder.itemView.getContext(), 360.0f)));
        }
    }

    public final int getWidth() {
        return width;
    }

    public final Function1<Integer, Unit> getPositionListener() {
        return (Function1<Integer, Unit>) clickListener2;
    }

    @NonNull
    @Override
    public BaseListAdapter.BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.o1, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PreviewHeaderViewHolder(view);
    }

    public final void setClickListener(Function1<? super Integer, Unit> listener) {
        this.clickListener2 = listener;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Rebinding every item is what moves the dimming to the new chip; without it, chips
        // already bound would keep their old alpha.
        notifyDataSetChanged();
    }
}
