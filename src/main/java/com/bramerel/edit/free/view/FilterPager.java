/*
 * A ViewPager that turns a short tap into a click on the child page under the finger. It also sets
 * a fixed id, turns off child clipping and applies a depth page transformer. onTouchEvent calls
 * the optional listener for every touch event and records the down point. On up, it checks that
 * the finger moved no more than 40 px and that 300 ms have passed since the last handled tap, then
 * searches the children by x position. isUserAgent is true from down until up.
 */
package com.bramerel.edit.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import cn.selvorix.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

import app.ui.transform.DepthPageTransformer;

@Keep
public final class FilterPager extends ViewPager {

    public Function0<Unit> onTouchEvent;
    public boolean isUserAgent;
    public float xDown;
    public float yDown;
    public int[] loc = new int[2];
    public long clickTime;
    public long clickSpace = 300;

    public FilterPager(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // Bit value 2 in mask replaces attrs with null. For example, mask 2 calls this(context,
        // null).
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public FilterPager(Context context) {
        this(context,null);
    }

    public FilterPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.qj);
        // Turning off clipping lets neighbouring or transformed pages draw past this view's bounds
        // and padding.
        setClipChildren(false);
        setClipToPadding(false);
        // true reverses the children's drawing order while the transformer runs.
        setPageTransformer(true, new DepthPageTransformer());
    }


    public final Function0<Unit> getOnTouchEvent() {
        return this.onTouchEvent;
    }

    public final boolean isUserAgent() {
        return this.isUserAgent;
    }

    /**
     * loc is a shared buffer overwritten on each call. The range is half-open, so x equal to right
     * belongs to the next child.
     */
    private boolean childContains(View view, int touchX) {
        view.getLocationOnScreen(loc);
        int left = loc[0];
        int right = left + view.getWidth();
        return left <= touchX && touchX < right;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Function0<Unit> listener = this.onTouchEvent;
        if (listener != null) {
            listener.invoke();
        }
        if (ev == null) {
            return super.onTouchEvent(ev);
        } else {
            // 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP. Any other action falls through to
            // the ViewPager.
            switch (ev.getAction()) {
                case 0:
                    this.isUserAgent = true;
                    this.xDown = ev.getX();
                    this.yDown = ev.getY();
                    break;
                case 1:
                    this.isUserAgent = false;
                    // Allows 40 px on each axis. Down at (100,100) and up at (130,90) counts as a
                    // tap.
                    if (Math.abs(ev.getX() - this.xDown) <= (float) 40 && Math.abs(ev.getY() - this.yDown) <= (float) 40) {

                        long left = System.currentTimeMillis() - this.clickTime;

                        // Debounce: if a tap was handled at t=1000, a tap at t=1200 gives left=200
                        // ≤ 300 and goes to normal paging with no click.
                        if (left <= this.clickSpace) {
                            return super.onTouchEvent(ev);
                        }

                        // clickTime is updated before the search, so a tap that hits no child
                        // still starts a new 300 ms window.
                        this.clickTime = System.currentTimeMillis();
                        int lastIndex = getChildCount() - 1;
                        if (lastIndex >= 0) {
                            int index = 0;

                            // Visits children in index order and clicks the first one containing
                            // x. Returning true consumes the up event, so the ViewPager never sees
                            // it.
                            while (true) {
                                View child = getChildAt(index);
                                int touchX = (int) ev.getX();
                                if (childContains(child, touchX)) {
                                    child.callOnClick();
                                    return true;
                                }

                                if (index == lastIndex) {
                                    break;
                                }

                                ++index;
                            }
                        }
                    }

            }
        }
        // Moves, cancels and taps that are too long or too far go to the ViewPager for normal
        // swiping.
        return super.onTouchEvent(ev);
    }

    public final void setOnTouchEvent(Function0<Unit> onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    public final void setUserAgent(boolean userAgent) {
        this.isUserAgent = userAgent;
    }
}
