/*
 * Makes smooth scrolls center the target item rather than just bring it into view, and stops
 * scrolling after repeated requests for the same position. Each smoothScrollToPosition call
 * updates the repeat counter for the last target, points the one shared CenterSmoothScroller at
 * the position and starts it. resetScrollCount lets a caller scroll to a capped position again.
 */
package com.bramerel.edit.free.filter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

public final class FilterCategoryLayoutManager extends LinearLayoutManager {
    public final CenterSmoothScroller smoothScroller;
    public int scrollCount;
    public int maxRepeat = 4;
    public int lastTargetPosition = -1;

    public FilterCategoryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        smoothScroller = new CenterSmoothScroller(context);
    }

    @Override
    public void smoothScrollToPosition(
            RecyclerView recyclerView,
            RecyclerView.State state,
            int position) {
        Intrinsics.checkNotNullParameter(recyclerView, StringDecoder.decode(""));

        // Trace with maxRepeat 4: the first request for position 5 sets the count to 0, the next
        // four raise it to 1 through 4 and still scroll, and the sixth is dropped here; any other
        // position restarts the count.
        if (position == lastTargetPosition && scrollCount == maxRepeat) {
            return; // Ignore further requests once the same position has been repeated maxRepeat times.
        }

        if (position != lastTargetPosition) {
            lastTargetPosition = position;
            scrollCount = 0;
        } else {
            scrollCount++;
        }

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public final void resetScrollCount() {
        scrollCount = 0;
    }

    public static final class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // Scrolls so that the target view ends up centered in the parent.
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: box 0..1000 and view 100..300 give 500 - 200 = 300, the distance that moves
            // the view's center onto the box's center; snapPreference is not used.
            int boxCenter = boxStart + (boxEnd - boxStart) / 2;
            int childCenter = viewStart + (viewEnd - viewStart) / 2;
            return boxCenter - childCenter;
        }
    }
}
