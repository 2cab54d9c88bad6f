/*
 * Gives a RecyclerView touch interception that lets go of gestures running across its scroll
 * direction, so children moving the other way keep them. It registers a DirectionalScrollListener
 * on itself at construction. The down coordinates recorded on DOWN are reused by the MOVE step of
 * onInterceptTouchEvent.
 */
package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.main.ui.feature.recommend.DirectionalScrollListener;

public final class DirectionalRecyclerView extends RecyclerView {

    /**
     * When true, each DOWN is passed to the superclass as a copy turned into UP, and that result
     * is returned at once.
     */
    public boolean cancelOnDown;
    public float downX;
    public float downY;

    public DirectionalRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        addOnScrollListener(new DirectionalScrollListener(this));
    }


    /**
     * Only intercepts moves along a direction the layout manager can scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            // Without a layout manager there is no direction to test, so the superclass decides;
            // any exception it throws becomes false.
            try {
                return super.onInterceptTouchEvent(motionEvent);
            } catch (Exception e) {
                return false;
            }
        } else {
            int actionMasked = motionEvent.getActionMasked();
            boolean intercept = true;
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                if (this.cancelOnDown) {
                    MotionEvent upEvent = MotionEvent.obtain(motionEvent);
                    upEvent.setAction(MotionEvent.ACTION_UP);
                    boolean intercepted = false;
                    try {
                        intercepted = super.onInterceptTouchEvent(upEvent);
                    } catch (Exception e) {
                    }
                    return intercepted;
                }
            } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                float dx = Math.abs(motionEvent.getX() - this.downX);
                // The axis with the larger travel wins, and a tie goes to horizontal. With dx 10
                // and dy 30 the move counts as vertical, so a horizontal-only layout manager
                // returns false and leaves the gesture to the children.
                intercept = Math.abs(motionEvent.getY() - this.downY) > dx ? layoutManager.canScrollVertically() : layoutManager.canScrollHorizontally();
            }
            if (!intercept) {
                return false;
            }
            // DOWN, UP and other actions keep intercept true and reach the superclass; an
            // exception is swallowed and counts as not intercepted.
            boolean intercepted = false;
            try {
                intercepted = super.onInterceptTouchEvent(motionEvent);
            } catch (Exception e) {
            }
            return intercepted;
        }
    }
}
