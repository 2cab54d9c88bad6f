package app.common.ui.util.editor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Pads the first item at its start and the last item (at lastIndex) at its end, so both can reach the middle. */
public final class EdgePaddingDecoration extends RecyclerView.ItemDecoration {
    private final int start;
    private final int end;
    private final int lastIndex;

    public EdgePaddingDecoration(int start, int end, int lastIndex) {
        this.start = start;
        this.end = end;
        this.lastIndex = lastIndex;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? start : 0;
        outRect.right = position == lastIndex ? end : 0;
    }
}
