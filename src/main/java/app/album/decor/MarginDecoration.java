/*
 * Gives only the first adapter item of a RecyclerView a left margin, read from a dimension
 * resource.
 */
package app.album.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

public class MarginDecoration extends RecyclerView.ItemDecoration {
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // All other positions, including NO_POSITION for views being removed, keep the zero
        // offsets.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = view.getContext().getResources().getDimensionPixelSize(R.dimen.album_select_rv_margin_left);
        }
    }
}
