package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.main.ui.feature.recommend.DirectionalScrollListener;

public final class DirectionalRecyclerView extends RecyclerView {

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
            try {
                return super.onInterceptTouchEvent(motionEvent);
            } catch (Exception e2) {
                return false;
            }
        } else {
            int actionMasked = motionEvent.getActionMasked();
            boolean z = true;
            if (actionMasked == 0) {
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                if (this.cancelOnDown) {
                    MotionEvent obtain = MotionEvent.obtain(motionEvent);
                    obtain.setAction(1);
                    boolean z2 = false;
                    try {
                        z2 = super.onInterceptTouchEvent(obtain);
                    } catch (Exception e3) {
                    }
                    return z2;
                }
            } else if (actionMasked == 2) {
                float abs = Math.abs(motionEvent.getX() - this.downX);
                z = Math.abs(motionEvent.getY() - this.downY) > abs ? layoutManager.canScrollVertically() : layoutManager.canScrollHorizontally();
            }
            if (!z) {
                return false;
            }
            boolean z3 = false;
            try {
                z3 = super.onInterceptTouchEvent(motionEvent);
            } catch (Exception e6) {
            }
            return z3;
        }
    }
}
