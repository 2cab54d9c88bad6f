/*
 * A SwipeRefreshLayout that gives up the gesture once the finger has moved far enough sideways, so
 * children that scroll horizontally keep the drag. Any exception from the base intercept logic is
 * caught and treated as not intercepting.
 */
package com.bramerel.edit.free.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    public float startX;
    public int touchSlop;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The device's scaled touch slop in pixels, used together with the extra 20 px margin
        // below.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The x position is recorded only on the down event, so later moves are measured
                // from where the touch began.
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                // Leave clearly horizontal drags to the children
                if (Math.abs(moveX - startX) > touchSlop + 20) {
                    return false;
                }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        }catch (Exception e){
            return false;
        }
    }
}
