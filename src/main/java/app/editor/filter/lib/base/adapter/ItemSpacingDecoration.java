package app.editor.filter.lib.base.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Keeps a gap between the entries of a horizontal list. */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public ItemSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
        }
        outRect.right = space;
    }
}
