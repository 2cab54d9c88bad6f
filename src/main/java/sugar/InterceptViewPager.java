package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose host says, for a touch, at which edges its page stands: a swipe turns the page only
 * towards an edge the page has reached, otherwise the page keeps the touch.
 */
public class InterceptViewPager extends ViewPager {

    public enum TouchDirection {
        NONE, LEFT, RIGHT, BOTH
    }

    public interface OnInterceptTouchListener {
        TouchDirection getTouchDirection(float x, float y);
    }

    public OnInterceptTouchListener interceptListener;
    public TouchDirection direction = TouchDirection.BOTH;
    public float downX;

    public InterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        interceptListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptListener == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            direction = interceptListener.getTouchDirection(ev.getX(), ev.getY());
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            // a swipe to the right shows the page on the left
            boolean allowed = dx > 0
                    ? direction == TouchDirection.LEFT || direction == TouchDirection.BOTH
                    : direction == TouchDirection.RIGHT || direction == TouchDirection.BOTH;
            if (!allowed) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
