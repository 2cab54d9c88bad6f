package sugar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The rotate panel's ruler: a drag along it reports its start, each step's distance with the total so far, and its end. */
public class RulerView extends View {
    public interface OnScrollingListener {
        void onStart();

        void onScroll(float distance, float totalDistance);

        void onEnd();
    }

    public OnScrollingListener listener;
    public float lastX;
    public float total;
    public final Paint paint = new Paint();

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setScrollingListener(OnScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (listener != null) {
                    listener.onStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getX() - lastX;
                lastX = event.getX();
                total += distance;
                invalidate();
                if (listener != null) {
                    listener.onScroll(distance, total);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onEnd();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = 14f;
        float offset = total % step;
        for (float x = offset; x < getWidth(); x += step) {
            canvas.drawLine(x, getHeight() / 3f, x, getHeight() * 2 / 3f, paint);
        }
    }
}
