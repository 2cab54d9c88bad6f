/*
 * Adds the given spacing before the first item and after the last, leaving the gaps between items
 * untouched, so a single item gets both. Positions come from the adapter, so the edges follow data
 * order, not on-screen child order.
 */
package app.base.core.core.core.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FilterSpacingDecoration extends RecyclerView.ItemDecoration {


    public int spacing;

    public FilterSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = spacing;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null && position == adapter.getItemCount() - 1) {
            outRect.right = spacing;
        }
    }
}
