package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The panel inside DragViewLayout: dragged up it opens (offset 0), dragged down it closes to its least
 * height (offset maxTopDrag); let go, it settles at the nearer end. The listener hears each move and
 * each settled state.
 */
public class DragScrollLayout extends FrameLayout {
    public static final int STATE_EXPANDED = 0;
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_DRAGGING = 2;

    public interface StateChangeListener {
        void onDrag(int position, float offset, int offsetPixels);

        void onStateChanged(int state);
    }

    public StateChangeListener listener;
    public float maxTopDrag;
    public boolean dragEnable = true;
    public int state = STATE_EXPANDED;
    public float downY;
    public float downOffset;
    public boolean dragging;
    public final int touchSlop;

    public DragScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(StateChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxTopDrag(float maxTopDrag) {
        this.maxTopDrag = Math.max(0f, maxTopDrag);
    }

    public void setDragEnable(boolean enable) {
        dragEnable = enable;
    }

    /** The panel settles closed after delay ms, moving for duration ms (0: at once). */
    public void playInitAnimation(int delay, int duration) {
        postDelayed(() -> settle(maxTopDrag, STATE_COLLAPSED, duration), delay);
    }

    public void collapse() {
        settle(maxTopDrag, STATE_COLLAPSED, 200);
    }

    public void expand() {
        settle(0f, STATE_EXPANDED, 200);
    }

    /** Back open at once, with no animation. */
    public void reset() {
        animate().cancel();
        moveTo(0f);
        setState(STATE_EXPANDED);
    }

    public void settle(float offset, int target, int duration) {
        animate().cancel();
        if (duration <= 0) {
            moveTo(offset);
            setState(target);
            return;
        }
        animate().translationY(offset).setDuration(duration)
                .setUpdateListener(a -> report(getTranslationY()))
                .withEndAction(() -> setState(target)).start();
    }

    public void moveTo(float offset) {
        setTranslationY(Math.max(0f, Math.min(maxTopDrag, offset)));
        report(getTranslationY());
    }

    public void report(float offset) {
        if (listener != null) {
            listener.onDrag(state, maxTopDrag == 0f ? 0f : offset / maxTopDrag, (int) offset);
        }
    }

    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!dragEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downOffset = getTranslationY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(event.getRawY() - downY) > touchSlop;
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downOffset = getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setState(STATE_DRAGGING);
                moveTo(downOffset + event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationY() > maxTopDrag / 2) {
                    collapse();
                } else {
                    expand();
                }
                return true;
            default:
                return false;
        }
    }
}
