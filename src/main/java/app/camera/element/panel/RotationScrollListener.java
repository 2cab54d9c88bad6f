/*
 * Scroll listener that, after every scroll step, copies the adapter's current rotation onto each
 * visible item view of a LinearLayoutManager-backed list. The adapter is read from the sheet view
 * on each call. Because of that, a rotation set through TopSheetAdapter.setRotation also reaches
 * views already on screen or reattached without a fresh bind.
 */
package app.camera.element.panel;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import sugar.TopSheetView;

/**
 * 滚动监听
 */
public final class RotationScrollListener extends RecyclerView.OnScrollListener {

    public RotationScrollListener(TopSheetView topSheetView) {
        this.topSheetView = topSheetView;
    }

    public final TopSheetView topSheetView;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager linearLayoutManager = null;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        if (linearLayoutManager == null) {
            // Other layout managers give no visible range, so nothing is rotated.
            return;
        }
        LinearLayoutManager manager = linearLayoutManager;
        int start = manager.findFirstVisibleItemPosition();
        int end = manager.findLastVisibleItemPosition();
        TopSheetAdapter topSheetAdapter = this.topSheetView.adapter;
        if (topSheetAdapter == null) {
            // With no adapter attached yet there is no rotation to apply.
            return;
        }
        TopSheetAdapter adapter = topSheetAdapter;
        float rotation = adapter.getRotation();
        // Apply the adapter's rotation to every visible item
        if (start <= end) {
            // Walks the inclusive range: a first position of 2 and a last of 4 visit 2, 3 and 4,
            // and the equality check on the last one exits the loop.
            while (true) {
                int current = start;
                start++;
                View view = manager.findViewByPosition(current);
                if (view != null) {
                    View it = view;
                    // Skipping views already at the target angle avoids redundant setRotation
                    // calls on every scroll frame.
                    if (!(it.getRotation() == rotation)) {
                        it.setRotation(rotation);
                    }
                }
                if (current == end) {
                    return;
                }
            }
        }
    }
}
