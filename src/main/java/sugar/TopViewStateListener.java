/*
 * Forwards every drag and state callback to a wrapped listener, and on each state change also
 * shows or hides the top view inside the given drag layout.
 */
package sugar;

import android.util.Log;
import android.view.View;

import app.common.ui.feature.drag.R;

public final class TopViewStateListener implements DragScrollLayout.StateChangeListener {
    public final DragScrollLayout.StateChangeListener listener;
    /**
     * Searched on each state change, so it must contain a view with id view_top.
     */
    public final DragViewLayout layout;

    public TopViewStateListener(DragScrollLayout.StateChangeListener listener, DragViewLayout layout) {
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public void onDrag(int position, float offset, int offsetPixels) {
        listener.onDrag(position, offset, offsetPixels);
    }

    // Hides the top area unless the drag layout is back in state 0
    @Override
    public void onStateChanged(int state) {
        // The wrapped listener is notified before the visibility changes.
        listener.onStateChanged(state);
        if (DragViewLayout.DEBUG) {
            Log.d("DragViewLayout", "state:" + state);
        }
        // States 1 and 2 hide the top view, state 0 shows it, and any other state leaves it
        // unchanged.
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    layout.findViewById(R.id.view_top).setVisibility(View.GONE);
                }
            } else {
                layout.findViewById(R.id.view_top).setVisibility(View.GONE);
            }
        } else {
            layout.findViewById(R.id.view_top).setVisibility(View.VISIBLE);
        }
    }
}
