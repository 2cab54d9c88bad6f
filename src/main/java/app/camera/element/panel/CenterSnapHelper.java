/*
 * Snaps a horizontal RecyclerView so the first item that is at least half visible comes to rest
 * with its leading edge at the padded start. findSnapView picks that view through findCenterView.
 * calculateDistanceToFinalSnap then measures the offset needed to move it there. Both share one
 * OrientationHelper cached in horizontalHelper.
 */
package app.camera.element.panel;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CenterSnapHelper extends LinearSnapHelper {
    /**
     * Built on first use and then kept, so it stays bound to the first layout manager passed in.
     */
    public OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        Intrinsics.checkNotNullParameter(targetView, "targetView");
        // Index 1 is never written and stays 0, so the vertical position is never adjusted; with
        // horizontal scrolling off, index 0 is 0 too and no snap movement happens.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
    }

    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.horizontalHelper == null) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        OrientationHelper orientationHelper = this.horizontalHelper;
        Intrinsics.checkNotNull(orientationHelper);
        return orientationHelper;
    }

    public final View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            // Other layout managers fall back to LinearSnapHelper's own choice of snap view.
            return super.findSnapView(layoutManager);
        }
        int firstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (firstItemPosition == -1) {
            return null;
        }
        View firstChild = layoutManager.findViewByPosition(firstItemPosition);
        // Skip to the next item when less than half of the first one is still visible
        if (orientationHelper.getDecoratedEnd(firstChild) <= 0 || orientationHelper.getDecoratedEnd(firstChild) < orientationHelper.getDecoratedMeasurement(firstChild) / 2) {
            // For a 100 px wide first item whose decorated end is at 40, 40 < 50, so the next item
            // is chosen; an end at 60 keeps the first item.
            firstChild = layoutManager.findViewByPosition(firstItemPosition + 1);
        }
        return firstChild;
    }

    public final int distanceToCenter(View targetView, OrientationHelper helper) {
        // A decorated start at 130 with 20 px start padding gives 110, a forward scroll that
        // brings the item's leading edge to the padding line.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }
}
