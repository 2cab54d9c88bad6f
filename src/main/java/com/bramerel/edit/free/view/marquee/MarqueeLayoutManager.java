/*
 * Lays out marquee rows horizontally and makes their smooth scrolls move at a slow, adjustable
 * pace. smoothScrollToPosition builds a LinearSmoothScroller whose per-pixel time comes from the
 * speed field, which adjustSpeed sets.
 */
package com.bramerel.edit.free.view.marquee;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class MarqueeLayoutManager extends LinearLayoutManager {

    public final Context context;
    /**
     * Milliseconds per pixel before dividing by screen density; larger values scroll slower.
     */
    public float speed;

    public MarqueeLayoutManager(Context context) {
        super(context);
        this.context = context;
        this.speed = 25f;
        this.setOrientation(RecyclerView.HORIZONTAL);
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // LinearSmoothScroller treats this value as milliseconds per pixel, and dividing
                // by density keeps the pace per dp alike across screens. With speed 25.6 on a
                // density-2 screen, each pixel takes 12.8 ms.
                return speed / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Uses the layout manager's own vector, so the scroll runs along its horizontal
                // orientation.
                return MarqueeLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public final void adjustSpeed(float adjustSpeed) {
        // Adds a density-dependent term: adjustSpeed(25f) at density 2 gives 25 + 0.6 = 25.6.
        this.speed = adjustSpeed + 0.3f * context.getResources().getDisplayMetrics().density;
    }

}
