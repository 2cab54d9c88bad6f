/*
 * Gives the first item of a RecyclerView a start margin and the item at a chosen adapter position
 * an end margin, and clears both side margins on every other item. It does this by writing
 * leftMargin and rightMargin into each child's RecyclerView.LayoutParams whenever offsets are
 * asked for, then lets the base class fill outRect.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int startMargin;
    public final int endMargin;
    /**
     * Fixed at construction; it does not follow later changes to the adapter's item count.
     */
    public final int lastPosition;

    public EdgeSpacingDecoration(int startMargin, int endMargin, int lastPosition) {
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        this.lastPosition = lastPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each check throws if its argument is null, before any layout params are touched.
        Intrinsics.checkNotNullParameter(outRect, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(state, StringDecoder.decode(""));

        int position = parent.getChildAdapterPosition(view);
        // Position 0 is tested first, so with a single item (lastPosition 0) that item gets only
        // the start margin and the end margin is never applied.
        if (position == 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            RecyclerView.LayoutParams tLayoutParams = null;
            if (params instanceof RecyclerView.LayoutParams) {
                tLayoutParams = (RecyclerView.LayoutParams) params;
            }
            if (tLayoutParams != null) {
                tLayoutParams.leftMargin = startMargin;
                tLayoutParams.rightMargin = 0;
            }
        } else if (position == lastPosition) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            RecyclerView.LayoutParams tLayoutParams = null;
            if (params instanceof RecyclerView.LayoutParams) {
                tLayoutParams = (RecyclerView.LayoutParams) params;
            }
            if (tLayoutParams != null) {
                tLayoutParams.rightMargin = endMargin;
                tLayoutParams.leftMargin = 0;
            }
        } else {
            // Every other position, including RecyclerView.NO_POSITION (-1) for a view not bound
            // to the adapter, has both margins reset to 0, so a recycled view does not keep an
            // edge margin from its earlier position.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            RecyclerView.LayoutParams tLayoutParams = null;
            if (params instanceof RecyclerView.LayoutParams) {
                tLayoutParams = (RecyclerView.LayoutParams) params;
            }
            if (tLayoutParams != null) {
                tLayoutParams.rightMargin = 0;
                tLayoutParams.leftMargin = 0;
            }
        }
        super.getItemOffsets(outRect, view, parent, state);
    }
}
