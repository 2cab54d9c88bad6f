/*
 * Gives the views at adapter positions 0 and 1 a top offset of 10 dp, converted to pixels with
 * each view's own context; all other items keep a zero offset.
 */
package app.feed.ui.decor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.paging.ImageUtils;
import app.link.route.deeplink.StringDecoder;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(state, StringDecoder.decode(""));
        // getChildAdapterPosition returns -1 for views that are being removed, and that also
        // passes the check below, so those views get the offset too.
        int pos = parent.getChildAdapterPosition(view);
        if (pos < 2) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            outRect.top = (int) ImageUtils.dpToPx(context, 10.0F);
        }
    }
}
