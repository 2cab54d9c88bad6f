/*
 * A swipe-to-refresh layout that stops intercepting a gesture once it turns mostly horizontal,
 * leaving that gesture to the children.
 */
package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class TouchSlopSwipeRefreshLayout extends SwipeRefreshLayout {

    public int touchSlop;
    public float startX;
    public float startY;
    public boolean isDragging;

    public TouchSlopSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Device-scaled distance a finger must move before the movement counts as a drag.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts undecided and records where it began.
                isDragging = false;
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    // Once a gesture is judged horizontal, every later move in it is left to the
                    // children.
                    return false;
                }

                float x = ev.getX();
                float y = ev.getY();
                float diffY = y - startY;
                float xDiff = Math.abs(x - startX);
                float yDiff = Math.abs(y - startY);

                // A mostly horizontal drag is left to the children
                if (xDiff > touchSlop && xDiff > yDiff) {
                    // With a slop of 8, moving 20 px sideways and 5 px down marks the gesture as
                    // horizontal.
                    isDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        try {
            // Any exception from the parent's interception is caught and treated as not
            // intercepting.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }
}
