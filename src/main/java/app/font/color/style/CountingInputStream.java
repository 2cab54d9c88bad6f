/*
 * Adds horizontal gaps between items in a RecyclerView, based on each item's adapter position. The
 * gap sizes are converted from dp to pixels once, when the object is built. getItemOffsets then
 * gives every item after the first a left gap and gives the last item a right gap.
 */
package app.font.color.style;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media.util.DisplayUtil;
import kotlin.jvm.internal.Intrinsics;

// 自定义颜色选择框间距
public final class CountingInputStream extends RecyclerView.ItemDecoration {
    public int leftSpacing;
    public int rightSpacing;

    public CountingInputStream(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.leftSpacing = DisplayUtil.dp2px(context, 6.0f);
        this.rightSpacing = DisplayUtil.dp2px(context, 11.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // With 5 items, position 0 gets no gap, positions 1 to 4 get a 6dp left gap, and position
        // 4 also gets an 11dp right gap. A single item gets only the right gap. Without an adapter
        // the count is 0, so the last index becomes -1.
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        int itemCount2 = itemCount - 1;
        if (itemPosition > 0) {
            outRect.left = this.leftSpacing;
        }
        if (itemPosition == itemCount2) {
            outRect.right = this.rightSpacing;
        }
    }
}
